package consent

import app.consent2.ConsentStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import log.LogSettings

/**
 * The consent that the ad networks were given: its log, the last consent sent to them and a signal
 * after each sending, which replays the last one to a late subscriber.
 */
object AdsConsentModule {

    val log = LogSettings("AdsConsent", "com.lorrafen.ads.consent")

    @Volatile
    var consentStatus: ConsentStatus? = null

    val consentChanges = MutableSharedFlow<Unit>(replay = 1)
}
