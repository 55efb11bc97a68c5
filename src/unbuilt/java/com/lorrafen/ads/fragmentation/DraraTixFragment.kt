/*
 * Binds BaseAdNetworkFragment to the DRARATIX network; @Keep stops shrinking from removing it.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork

@Keep
class DraraTixFragment(context: Context) : BaseAdNetworkFragment(context) {
    override val adNetwork: AdNetwork = AdNetwork.DRARATIX
}
