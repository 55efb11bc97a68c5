/*
 * On each call, reads the current consent state from ConsentManager2 and packs it into a
 * ConsentSnapshot. It reads the region, analytics opt-in, GDPR consent and opt-in consent, plus
 * their stored preference strings and maps. The Unit argument is ignored, so every emission builds
 * a fresh snapshot.
 */
package app.consent2

class StateSnapshotMapper(private val consent: ConsentManager2) :
    Function1<Unit, ConsentInfo> {
    override fun invoke(p0: Unit): ConsentInfo {
        val consentManager = consent
        val region = consentManager.regionProvider.getRegion()
        val analyticsConsent = consentManager.analyticsConsent
        val analyticsOptInApplies = analyticsConsent.optInApplies()
        val analyticsConsentState = analyticsConsent.getState()
        val analyticsString = analyticsConsent.settings.optInStringPref().get()
        val gdprConsent = consentManager.gdprConsent
        val gdprConsentState = gdprConsent.getState()
        // Only a stored value of exactly 1 means GDPR applies; any other value gives false.
        val gdprApplies = gdprConsent.settings.appliesPref().get() == 1
        val optInConsent = consentManager.optInConsent
        val optInApplies = optInConsent.isOptInEnabled()
        val optInConsentState = optInConsent.getState()
        val gdprSettings = gdprConsent.settings
        val consentString = gdprSettings.consentStringPref().get()
        val vendorsString = gdprSettings.getVendorsString()
        val purposesString = gdprSettings.getPurposesString()
        // A missing partners consent becomes an empty map, never null.
        val partnersConsent = gdprConsent.getPartnersConsent()?.consents ?: emptyMap()
        val consentMap = gdprSettings.getConsentMap().get()
        // Arguments are positional, so this order binds each value to its ConsentSnapshot
        // parameter; gdprConsentState sits after optInApplies.
        return ConsentSnapshot(
            region,
            analyticsOptInApplies,
            analyticsConsentState,
            analyticsString,
            gdprApplies,
            optInApplies,
            gdprConsentState,
            optInConsentState,
            consentString,
            vendorsString,
            purposesString,
            partnersConsent,
            consentMap
        )
    }
}
