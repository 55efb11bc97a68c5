/*
 * Builds the HTTP headers for the privacy page request from the view model's context, consent,
 * device and region providers. InitialStateCoroutine uses it as the zip function, pairing the
 * loaded instance id with the advertising info.
 */
package consent.privacy

import app.consent.state2.ConsentStatus
import app.utils.ContextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import region.Region

class RequestHeadersFactory(private val viewModel: PrivacySettingsViewModel) :
    (String, AdvertisingIdClient.Info) -> Map<String, String?> {

    override fun invoke(instanceId: String, adInfo: AdvertisingIdClient.Info): Map<String, String?> {
        val contextHolder = viewModel.contextHolder
        val consentApi = viewModel.consentApi
        val deviceIds = viewModel.deviceIds
        val appliesProvider = viewModel.appliesProvider
        // Values may be null, such as a missing advertising id, and are stored as null entries
        // rather than being left out.
        val headers = mutableMapOf<String, String?>(
            "Accept-Language" to ContextUtils.getLanguage(contextHolder),
            "X-Easy-Installation-Id" to instanceId,
            "X-Easy-Advertising-Id" to adInfo.id,
            "X-Easy-EAID" to deviceIds.getAppId(),
            "X-Easy-EUID" to deviceIds.storage.euid,
            "X-Easy-Applies" to appliesProvider.region.code.toString(),
            "X-Easy-LAT" to if (adInfo.isLimitAdTrackingEnabled) "1" else "0",
            "X-Easy-Restart-Deeplink" to "example://launch_" + contextHolder.packageName,
            "X-Easy-Module-Ver" to "5.28.0",
            "X-Easy-Module-Type" to "streamB",
            "X-Easy-OS-Ver" to viewModel.deviceInfo.osVersion,
            "x-easy-npa" to consentApi.gdprConsent.let { gdprConsent ->
                if (appliesProvider.region == Region.EU && gdprConsent.state != ConsentStatus.ACCEPTED) "1" else "0"
            }
        )
        // The do-not-sell header is added only for US_CA and is absent for every other region; its
        // value is "1" when the analytics consent state is blocked.
        if (appliesProvider.region == Region.US_CA) {
            headers["X-Easy-CCPA-DNSO"] = if (consentApi.analyticsConsent.state.blocked) "1" else "0"
        }
        return headers
    }
}
