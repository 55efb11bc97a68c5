/*
 * Forwards each consent change from the consent repository to the ad network providers that can
 * take it. At construction it keeps only networks that have an IAB or a boolean consent consumer
 * and sorts them by consent priority. It then collects the repository's Rx consent stream as a
 * flow on the main scope. Each emission runs ProcessNetworksConsentContinuation, which calls
 * sendConsent for every kept network.
 */
package app.consent

import ads.LOGGER

import app.coroutines.CoroutineScopes

import app.consent2.ConsentComponent
import app.consent2.ConsentStatus

import com.lorrafen.ads.Mediator

import region.Region

import java.util.logging.Level

import mediation.loader.AdNetworkProvider

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

internal class AdNetworkConsentProviderImpl(
    val consentRepository: ConsentComponent,
    val configuration: Mediator,
    adNetworks: List<AdNetworkProvider>
) {
    init {
        val sortedNetworks = adNetworks.filter { adNetwork ->
            adNetwork.iabConsentConsumer != null || adNetwork.boolConsentConsumer != null
        }
            .sortedWith(ConsentPriorityComparator(this))
        val consentFlow = consentRepository.observeConsent().asFlow()
        consentFlow
            .onEach(ProcessNetworksConsentContinuation(sortedNetworks, this)::invoke)
            .launchIn(CoroutineScopes.mainScope)
    }

    internal fun sendConsent(adNetwork: AdNetworkProvider, consentStatus: ConsentStatus) {
        // In the rest of the world, networks that don't need consent there get neither consumer
        // called.
        if (consentStatus.region == Region.OTHER && !adNetwork.needConsentInRoW) {
            if (LOGGER.enabled) {
                LOGGER.logger.log(Level.FINE, "Skip sending consent to ${adNetwork.adNetwork} in RoW")
            }
            return
        }
        adNetwork.iabConsentConsumer?.also {
            if (LOGGER.enabled) {
                LOGGER.logger.log(Level.CONFIG, "Sending IAB consent to ${adNetwork.adNetwork}")
            }
            it.invoke(consentStatus)
        }
        // A network with both consumers receives both calls, IAB first, then a per-network grant
        // or revoke with the current region.
        adNetwork.boolConsentConsumer?.also { boolConsentConsumer ->
            val isConsentAllowed = consentStatus.isAllowed(adNetwork.adNetwork.networkName)
            if (LOGGER.enabled) {
                LOGGER.logger.log(
                    Level.CONFIG,
                    "Sending bool consent to ${adNetwork.adNetwork.networkName}: ${if (isConsentAllowed) "grant" else "revoke"}"
                )
            }
            boolConsentConsumer.invoke(isConsentAllowed, consentRepository.currentRegion())
        }
    }
}
