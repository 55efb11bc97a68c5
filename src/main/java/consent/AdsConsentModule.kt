package consent

import app.consent2.ConsentStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import log.LogSettings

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

        /**
         * The consent last sent to the ad networks.
         */
        @Volatile
        var consentStatus: ConsentStatus? = null

        /**
         * A signal after each sending of the consent, which replays the last one to a late
         * subscriber.
         */
        val consentChanges = MutableSharedFlow<Unit>(replay = 1)
    }
}
