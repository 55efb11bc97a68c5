package app.consent

import ads.AdsLog

import app.coroutines.CoroutineScopes

import app.consent2.ConsentComponent
import app.consent2.ConsentStatus

import com.lorrafen.ads.AdsConfiguration

import geo.Region

import java.util.logging.Level

import mediation.loader.AdNetworkProvider

import b40.p

import x30.e1_2
import x30.k

internal class AdNetworkConsentProviderImpl(
    val consentRepository: ConsentComponent,
    val configuration: AdsConfiguration,
    adNetworks: List<AdNetworkProvider>
) {
    init {
        // Networks with neither consent consumer are dropped, since they could receive nothing.
        val sortedNetworks = adNetworks.filter { adNetwork ->
            adNetwork.iabConsentConsumer != null || adNetwork.boolConsentConsumer != null
        }
            .sortedWith(ConsentPriorityComparator(this))
        val consentFlow = p.a(consentRepository.observeConsent())
        // Every consent change from the repository runs on the main scope, sending consent to the
        // sorted networks.
        k.q(
            e1_2(ProcessNetworksConsentContinuation(sortedNetworks, this)::invoke, consentFlow),
            CoroutineScopes.mainScope
        )
    }

    internal fun sendConsent(adNetwork: AdNetworkProvider, consentStatus: ConsentStatus) {
        // In region OTHER, networks that do not need consent there get nothing, neither IAB nor
        // bool.
        if (consentStatus.region == Region.OTHER && !adNetwork.needConsentInRoW) {
            val log = AdsLog.logger
            if (log.enabled) {
                log.delegate.log(Level.FINE, "Skip sending consent to ${adNetwork.adNetwork} in RoW")
            }
            return
        }
        // A network with both consumers gets IAB consent first, then bool consent.
        adNetwork.iabConsentConsumer?.also {
            val log = AdsLog.logger
            if (log.enabled) {
                log.delegate.log(Level.CONFIG, "Sending IAB consent to ${adNetwork.adNetwork}")
            }
            it.invoke(consentStatus)
        }
        adNetwork.boolConsentConsumer?.also { boolConsentConsumer ->
            val isConsentAllowed = consentStatus.isAllowed(adNetwork.adNetwork.networkName)
            val log = AdsLog.logger
            if (log.enabled) {
                log.delegate.log(
                    Level.CONFIG,
                    "Sending bool consent to ${adNetwork.adNetwork.networkName}: ${if (isConsentAllowed) "grant" else "revoke"}"
                )
            }
            boolConsentConsumer.invoke(isConsentAllowed, consentRepository.currentRegion())
        }
    }
}
