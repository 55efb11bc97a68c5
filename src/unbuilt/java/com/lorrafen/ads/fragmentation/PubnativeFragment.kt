/*
 * Routes the base fragment's testing switch into HyBid test mode, and overrides no consent hook.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
internal class PubnativeFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.PubNative, context) {

    // Test mode follows the flag passed.
    override val enableTesting: (Boolean) -> Unit = {
        HyBid.setTestMode(it)
    }
}
