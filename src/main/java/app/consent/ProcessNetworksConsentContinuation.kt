/*
 * Handles one consent emission. It sends the consent to each network in list order through
 * sendConsent, then stores it in AdsConsentModule and signals consentChanges.
 */
package app.consent

import ads.LOGGER

import java.util.logging.Level

import app.consent2.ConsentStatus

import consent.AdsConsentModule

import mediation.loader.AdNetworkProvider

internal class ProcessNetworksConsentContinuation(
    private val networks: List<AdNetworkProvider>,
    private val consentProvider: AdNetworkConsentProviderImpl
) {
    internal operator fun invoke(consentState: ConsentStatus) {
        if (LOGGER.enabled) {
            LOGGER.logger.log(Level.INFO, "Consent state changed: $consentState")
        }
        // Each send is wrapped so that an exception from one network is logged at SEVERE and the
        // remaining networks still receive the consent.
        networks.forEach { adNetwork ->
            runCatching {
                consentProvider.sendConsent(adNetwork, consentState)
            }.onFailure {
                if (LOGGER.enabled) {
                    LOGGER.logger.log(Level.SEVERE, "Unable send consent to ${adNetwork.adNetwork}", it)
                }
            }
        }
        // Runs only after every network was attempted.
        AdsConsentModule.consentStatus = consentState
        AdsConsentModule.consentChanges.tryEmit(Unit)
    }
}
