/*
 * Applies consent to BidMachine only under LGPD, and switches its logging and test mode together
 * from one flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine
import app.consent2.ConsentStatus

@Keep
class BidMachineFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.BidMachine,
    context = context
) {
    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consent ->
        if (consent.isLgpd()) {
            // Inverted flag: personalized consent yields setNonPersonalized(false), and other
            // regimes leave the SDK untouched.
            BidMachine.setNonPersonalized(!consent.isPersonalized())
        }
    }

    override val enableTesting: (Boolean) -> Unit = { enabled ->
        BidMachine.setLoggingEnabled(enabled)
        BidMachine.setTestMode(enabled)
    }
}
