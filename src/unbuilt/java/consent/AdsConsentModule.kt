package consent

import logging.LogSettings

public class AdsConsentModule(
    name: String,
    packageName: String
) : LogSettings(name, packageName) {

    public companion object {
        /**
         * Single shared instance of the log settings, named "AdsConsent", under the consent
         * package name.
         */
        public val ADS_CONSENT: AdsConsentModule =
            AdsConsentModule("AdsConsent", "com.lorrafen.ads.consent")
    }
}
