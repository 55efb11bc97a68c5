/*
 * Contract for each loaded ad network: its network, the needConsentInRoW flag, and optional
 * callbacks for boolean consent, IAB consent and testing.
 */
package mediation.loader

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import app.consent2.ConsentStatus
import region.Region

internal interface AdNetworkProvider {

    val needConsentInRoW: Boolean

    /**
     * Every mediator gets 128 unless an implementation overrides this.
     */
    fun determineConsentPriority(mediator: Mediator): Int = 128

    val adNetwork: AdNetwork
    val boolConsentConsumer: ((Boolean, Region) -> Unit)?
    val iabConsentConsumer: ((ConsentStatus) -> Unit)?
    val enableTesting: ((Boolean) -> Unit)?
}
