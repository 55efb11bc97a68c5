/*
 * Sets up the Amazon network: IAB consent is a no-op, and test mode toggles Amazon testing and
 * logging together.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.amazon.device.ads.AdRegistration
import com.lorrafen.ads.AdNetwork
import app.consent2.ConsentStatus
import kotlinx.coroutines.launch
import app.coroutines.CoroutineScopes

/**
 * AdsFragment for [AdNetwork.Amazon] network.
 */
@Keep
internal class AmazonFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Amazon, context) {

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { _ ->
        // Nothing is applied for this network.
    }

    override val enableTesting: (Boolean) -> Unit = { isTestEnabled ->
        CoroutineScopes.mainScope.launch {
            initCompletable.await()
            AdRegistration.enableTesting(isTestEnabled)
            AdRegistration.enableLogging(isTestEnabled)
        }
    }
}
