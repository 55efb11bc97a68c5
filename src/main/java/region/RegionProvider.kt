/*
 * Reads the region state kept in ApplicabilityStorage and refreshes it from the consent server.
 * requestApplies runs fetchApplies on the IO scheduler and wraps the outcome in a Result.
 * fetchApplies sends one GET and parses the JSON. Only after every step has passed does it write
 * the source, region, GDPR and opt-in applicability and both vendor list versions, and then return
 * the answer. Readers see those values through the preferences, the Observable or the Flow.
 */
package region

import app.gesture.model.ConsentSettings
import app.identification.Identification
import app.state.AppState
import app.utils.ContextUtils
import app.vendorlist.VendorListDeps
import consentlog.ConsentLog
import gdpr.GdprStorage
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import okhttp3.Request
import org.json.JSONObject
import prefs.Preference
import session.SessionTracker

/**
 * The user's consent region and where it came from, as the consent server's applies request last
 * told it.
 */
class RegionProvider(
    sessionTracker: SessionTracker,
    private val applicabilityStorage: ApplicabilityStorage,
    private val gdprStorage: GdprStorage,
    private val optInStorage: ConsentSettings,
    private val identification: Identification,
    private val connectivityDeps: VendorListDeps,
) {
    /**
     * These are the same preference objects the storage holds, so a write here is seen by every
     * holder of that storage.
     */
    val regionPreference: Preference<Region> = applicabilityStorage.region
    val regionSourcePreference: Preference<RegionSource> = applicabilityStorage.detectionSource

    /**
     * The vendor list version that the server asks for; -1 before its first answer.
     */
    val vendorListVersion: Preference<Int> = applicabilityStorage.vendorListVersion

    /**
     * The lowest vendor list specification version that the server accepts.
     */
    val minVersion: Preference<Int> = applicabilityStorage.minVendorListVersion

    val region: Region
        get() = regionPreference.get()

    /**
     * The stored region, first as it is and then on each change.
     */
    val regionChanges: Observable<Region> = regionPreference.asObservable()

    /**
     * A cold view of regionChanges: each collector subscribes to the preference observable anew.
     */
    val regionState: Flow<Region> = regionChanges.asFlow()

    /**
     * While false, [requestApplies] asks nothing of the server.
     */
    @Volatile
    var requestsEnabled: Boolean = false

    fun source(): RegionSource = regionSourcePreference.get()

    fun requiredVersion(): Int = vendorListVersion.get()

    /**
     * Asks the consent server which rules apply to this user and stores its answer. It never
     * errors: a failure, also offline or while requests are disabled, is its result.
     */
    fun requestApplies(): Single<Result<RegionInfo>> =
        Single.fromCallable { runCatching { fetchApplies() } }
            .subscribeOn(Schedulers.io())

    private fun fetchApplies(): RegionInfo {
        // A failure here, or at any later step before the writes, leaves every stored value as it
        // was, because nothing is written until the answer has been parsed.
        check(requestsEnabled) { "Requests are disabled" }
        val connection = connectivityDeps.connectionManager
        if (!connection.isNetworkAvailable()) throw IOException("Network not available")
        // Test environments call the test host; all others call the production host.
        val host = if (ContextUtils.isTestEnvironment(connectivityDeps.context)) TEST_URL else URL
        val request = Request.Builder()
            .url("$host/api/v1/applies")
            .header("x-easy-eaid", identification.getAppId())
            .header("X-Easy-Module-Ver", "5.28.0")
            .header("X-Easy-Module-Type", "streamB")
            .get()
            .build()
        // use closes the response on every path, and a non-2xx status becomes an IOException that
        // runCatching turns into a failed Result.
        val json = connection.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Response{code=${response.code}, message=${response.message}}")
            JSONObject(response.body!!.string())
        }
        // A missing or non-integer region throws JSONException, and a code that matches no Region
        // throws IOException, so both end as failures.
        val code = json.getInt("region")
        // optJSONObject gives null when agate is absent, so each AppState field falls back to
        // false or 0.
        val agate = json.optJSONObject("agate")
        val info = RegionInfo(
            region = Region.entries.firstOrNull { it.code == code } ?: throw IOException("Unknown region $code"),
            gdprApplies = json.optBoolean("gdpr_applies"),
            optInApplies = json.optBoolean("opt_in_applies"),
            agateParams = AppState(
                enabled = agate?.optBoolean("enabled") ?: false,
                flags = agate?.optInt("flags") ?: 0,
                levels = agate?.optInt("levels") ?: 0,
            ),
        )
        ConsentLog.config { "[RegionProvider] applies: $info" }
        // The source is stored before the region, so readers woken by the region see SERVER.
        regionSourcePreference.set(RegionSource.SERVER)
        regionPreference.set(info.region)
        // Only EU stores 1 here. For example, the body {"region":1} stores SERVER, EU, applies 1,
        // opt-in false, vendor list version -1 and minimum 0.
        gdprStorage.applies.set(if (info.region == Region.EU) 1 else 0)
        optInStorage.optInApplies.set(info.region == Region.OPT_IN)
        vendorListVersion.set(json.optInt("vendor_list_version", -1))
        minVersion.set(json.optInt("min_vendor_list_spec_version", 0))
        return info
    }

    private companion object {
        const val URL = "https://consent.vendor.example"
        const val TEST_URL = "https://consent-test.vendor.example"
    }
}
