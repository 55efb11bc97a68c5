/*
 * Posts a full consent snapshot as JSON each time the merged change streams fire, but only after
 * the consent flow has completed. The constructor wires the pipeline: it merges the triggers,
 * waits for flowCompletion, folds bursts into one signal, gates on the start check or the
 * migration flag, and moves to an I/O thread where sync() blocks. sync() builds the body through
 * buildRequest(), which reads the consent manager, GDPR storage, region, LAT and package info at
 * that moment. A successful post clears the migration flag and reports a "consent_synced" event to
 * three analytics sinks.
 */
package app.network3

import android.os.Build
import app.consent2.ConsentManager2
import app.deps.Dependencies
import app.identification.Identification
import app.utils.ContextUtils
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import consent.lat.LatProviderImpl
import consentlog.ConsentLog
import device.DeviceInfo
import gdpr.GdprStorage
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.rx2.asObservable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import region.Region
import region.RegionProvider
import session.SessionTracker

/**
 * Sends the user's whole consent state to the consent server: after the start check once the
 * final consent is given, then on each change of a consent, the region or LAT, and on each new
 * session. Data moved from the legacy store is sent once even before that.
 */
class SyncManagerImpl(
    private val syncStorage: SyncFlagStorage,
    private val gdprStorage: GdprStorage,
    private val latProvider: LatProviderImpl,
    private val regionProvider: RegionProvider,
    private val consentManager: ConsentManager2,
    sessionTracker: SessionTracker,
    private val identification: Identification,
    private val deviceInfo: DeviceInfo,
    private val deps: SyncDependencies,
    private val dependencies: Dependencies,
) {
    init {
        // Each source is mapped to a bare signal. The LAT, region and session streams drop their
        // first emission with skip(1), so only later changes trigger a sync, while every consent
        // emission passes. Of the session events, only starts count.
        val changes = Observable.merge(
            listOf(
                consentManager.easyConsent.stateObservable,
                consentManager.gdprConsent.stateObservable,
                consentManager.analyticsConsent.stateObservable,
                consentManager.analyticsConsent.appliesTrigger,
                consentManager.optInConsent.stateObservable,
                consentManager.privacyConsent.stateObservable,
                consentManager.coordinator.stateObservable,
                latProvider.latEnabledChanges.skip(1).map { },
                regionProvider.regionChanges.skip(1).map { },
                sessionTracker.sessionEvents().filter { it.isStarted }.asObservable().skip(1).map { },
            )
        )
        // Nothing flows until flowCompletion completes; then startWith(Unit) gives one immediate
        // trigger. debounce(1s) turns a burst into one sync a second after the last signal: three
        // consent changes 200 ms apart give a single sync. The filter runs after the debounce, so
        // a signal is dropped while the start check has not passed and no migrated data waits.
        consentManager.flowCompletion
            .andThen(changes.startWith(Unit))
            .debounce(1, TimeUnit.SECONDS)
            .filter { consentManager.settings.initialCheckPassed.get() || syncStorage.isMigrated.get() }
            .observeOn(Schedulers.io())
            .subscribe { sync() }
    }

    /**
     * Runs on an I/O thread and blocks on the HTTP call. A failure is only logged and never
     * retried here, so the next trigger sends whatever the state is by then.
     */
    private fun sync() {
        val connection = deps.connectionManager
        // With no network it returns before building anything and logs nothing.
        if (!connection.isNetworkAvailable()) return
        val host = if (ContextUtils.isTestEnvironment(deps.context)) TEST_URL else URL
        // runCatching sends to onFailure anything thrown while building the body (including the
        // package lookup in buildRequest), while calling, or for a non-success status.
        runCatching {
            val body = deps.gson.toJson(buildRequest(), SyncRequestDto::class.java)
            val request = Request.Builder()
                .url("$host/api/v1/consent")
                .header("x-easy-eaid", identification.getAppId())
                .header("X-Easy-Module-Ver", MODULE_VERSION)
                .header("X-Easy-Module-Type", MODULE_TYPE)
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
            // use closes the response. A status outside 200..299 is turned into an IOException, so
            // it is handled like a network error.
            connection.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Response{code=${response.code}, message=${response.message}}")
            }
        }.onSuccess {
            ConsentLog.config { "[SyncManager] consent synced" }
            // Once the flag is cleared, migrated data alone no longer gets past the constructor's
            // filter; later syncs need the start check to have passed.
            syncStorage.isMigrated.set(false)
            // The same builder goes to the consent tracker and the opt-in provider first, then it
            // is built and sent to analytics.
            val event = AnalyticsEvent.EventBuilder("consent_synced")
            dependencies.consentTracker.onEvent(event)
            dependencies.optInInfoProvider.onEvent(event)
            dependencies.analytics.send(event.build())
        }.onFailure {
            ConsentLog.w { "[SyncManager] consent sync failed: ${it.message}" }
        }
    }

    /**
     * Reads every value at call time. A section is included only when its consent timestamp is
     * above zero, except CCPA, which region US_CA always includes. There a CCPA consent that was
     * never set goes out with lastModified 0, which is formatted as "1970-01-01T00:00:00Z". Ad and
     * analytics partner consents become 1 or 0, with the analytics partner names in lowercase.
     */
    private fun buildRequest(): SyncRequestDto {
        val easy = consentManager.easyConsent
        val gdpr = consentManager.gdprConsent
        val ccpa = consentManager.analyticsConsent
        val optIn = consentManager.optInConsent
        val region = regionProvider.region
        // A null versionName is sent as an empty string, and versionCode is sent as a decimal
        // string.
        val packageInfo = deviceInfo.context.packageManager.getPackageInfo(deviceInfo.context.packageName, 0)
        return SyncRequestDto(
            consentEasyData = easy.takeIf { it.timestamp > 0 }
                ?.let { SyncRequestDto.ConsentEasyDto(it.state.code, date(it.lastModifiedTimestamp)) },
            consentAdsData = SyncRequestDto.ConsentAdsDto(
                gdprData = gdpr.takeIf { it.timestamp > 0 }?.let {
                    SyncRequestDto.ConsentAdsDto.GdprDto(
                        vendorListVersion = gdprStorage.vendorListVersion.get(),
                        language = gdprStorage.vendorListLanguage.get(),
                        purposeConsents = gdprStorage.purposesString.get(),
                        purposeLegitimateInterests = gdprStorage.purposeLegIntString.get(),
                        vendorConsents = gdprStorage.vendorsString.get(),
                        disclosedVendors = null,
                        vendorLegitimateInterests = gdprStorage.vendorLegIntString.get(),
                        adsPartnerListData = LinkedHashMap(gdprStorage.consentMap.get().mapValues { (_, given) -> given.toInt() }),
                        analyticsPartnerListData = LinkedHashMap(
                            consentManager.privacyConsent.getAnalyticsListStateInfo().consentStates
                                .entries.associate { (partner, given) -> partner.name.lowercase() to given.toInt() }
                        ),
                        date = date(it.lastModifiedTimestamp),
                    )
                },
                ccpaData = ccpa.takeIf { region == Region.US_CA || it.timestamp > 0 }
                    ?.let { SyncRequestDto.ConsentAdsDto.CcpaDto(it.state.code, date(it.lastModifiedTimestamp)) },
                agapConsent = consentManager.coordinator.settings.addtlConsent.get(),
                optInData = optIn.takeIf { it.timestamp > 0 }
                    ?.let { SyncRequestDto.ConsentAdsDto.OptInDto(it.state.value, it.timestamp, it.lastModifiedTimestamp) },
                region = region.code,
                lat = latProvider.isEnabled.toInt(),
            ),
            appVersion = packageInfo.versionName.orEmpty(),
            buildNumber = packageInfo.versionCode.toString(),
            osVersion = Build.VERSION.RELEASE,
            moduleVersion = MODULE_VERSION,
            moduleType = MODULE_TYPE,
        )
    }

    /**
     * Maps true to 1 and false to 0, the form the request uses for LAT and partner consents.
     */
    private fun Boolean.toInt(): Int = if (this) 1 else 0

    /**
     * Makes a new formatter on each call and formats in UTC with a literal Z. For example, 1_000
     * ms gives "1970-01-01T00:00:01Z".
     */
    private fun date(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    private companion object {
        const val URL = "https://consent.vendor.example"
        const val TEST_URL = "https://consent-test.vendor.example"
        // Sent both as a header and in the request body.
        const val MODULE_VERSION = "5.28.0"
        const val MODULE_TYPE = "streamB"
    }
}
