/*
 * Wraps the Amazon ads SDK. Construction picks the network info from the mediator, applies the
 * initial config, and loads a price-point CSV from assets on the IO scope. The CSV map merged with
 * the config's custom price points is kept in cachedPricePoints and rebuilt on every config
 * update; pricePoints() awaits the CSV when that cache is still null. A bid maps the format to an
 * ad type and size, waits for initialization, then suspends until BidCallback resumes it with the
 * SDK's answer.
 */
package ads.amazon

import android.content.res.Configuration
import app.coroutines.CoroutineScopes
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.model.ApsMraidPolicy
import com.amazon.aps.ads.model.ApsMraidVersion
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Mediator
import config.AmazonConfig
import dependencies.AdNetworkDependencies
import device.isTablet
import extras.isAdTypeDisabled
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import network.BaseAdNetworkWrapper
import network.InitCallback
import network.InitOptions

internal class AmazonWrapperImpl(
    initialConfig: AmazonConfig,
    params: AdNetworkDependencies
) : BaseAdNetworkWrapper<AmazonConfig>(
    adNetwork = AdNetwork.Amazon,
    initialConfig = initialConfig,
    params = params
), AmazonWrapper {

    /**
     * Completed once with the CSV's price-to-cpm map, so readers that arrive before loading ends
     * can await it.
     */
    private val pricePointsDeferred = CompletableDeferred<Map<String, String>>()
    private val networkInfo: DTBAdNetworkInfo
    /**
     * Null until the CSV is merged. Custom price points are the right-hand side of +, so they
     * override CSV entries with the same key.
     */
    private var cachedPricePoints: Map<String, String>? = null
    /**
     * Set only while the CSV is still loading, so a newer config can cancel the wait of an older
     * one.
     */
    private var configUpdateJob: Job? = null

    init {
        networkInfo = when (initialConfig.mediator) {
            Mediator.MelveLix -> {
                // Only the MelveLix mediator clears serverless markers; any other mediator is
                // registered as MAX.
                AdRegistration.setServerlessMarkers(emptyArray())
                DTBAdNetworkInfo(DTBAdNetwork.UNITY_MELVELIX)
            }
            else -> {
                DTBAdNetworkInfo(DTBAdNetwork.MAX)
            }
        }

        // Runs after the fields above are initialized, since it reads the deferred and writes the
        // job. The CSV load starts only below, so this call always takes the waiting-job branch.
        onConfigUpdated(initialConfig)

        CoroutineScopes.ioScope.launch {
            appContext.assets
                .open("amazon_price_point.csv")
                .bufferedReader()
                .useLines { lines ->
                    val pricePoints = lines
                        .map { line ->
                            val (price, cpm) = line.split(",", ignoreCase = true, limit = 2)
                            price to cpm
                        }
                        .toMap()
                    pricePointsDeferred.complete(pricePoints)
                    // Uses the config current at load time.
                    cachedPricePoints = pricePoints + configState.customPricePoints
                }
        }
    }

    override fun initialize(onComplete: InitCallback, options: InitOptions) {
        // Initialization completes synchronously once the SDK is registered with the app key and
        // MRAID settings.
        AdRegistration.getInstance(configState.appKey, appContext)
        Aps.setMraidSupportedVersions(
            ApsMraidVersion.MRAID_V1,
            ApsMraidVersion.MRAID_V2,
            ApsMraidVersion.MRAID_V3
        )
        Aps.setMraidPolicy(ApsMraidPolicy.CUSTOM)
        onComplete.invoke()
    }

    override suspend fun requestBid(
        format: BidFormat,
        slotUuid: String
    ): BidResponse {
        return fetchBid(
            format = format,
            slotUuid = slotUuid,
            networkInfo = networkInfo
        )
    }

    /**
     * Builds a new suspending lambda that reads the cache on each call, or awaits the CSV and
     * merges the current custom points if the cache is empty.
     */
    fun pricePoints(): suspend () -> Map<String, String> = {
        cachedPricePoints ?:
            (pricePointsDeferred.await() + configState.customPricePoints)
    }

    suspend fun fetchBid(
        format: BidFormat,
        slotUuid: String,
        networkInfo: DTBAdNetworkInfo
    ): BidResponse {
        // Interstitial_Internal counts as INTERSTITIAL for the disabled check but gets a video
        // size below.
        val adType = when (format) {
            BidFormat.Banner -> AdType.BANNER
            BidFormat.Interstitial,
            BidFormat.Interstitial_Internal -> AdType.INTERSTITIAL
            BidFormat.Rewarded -> AdType.REWARDED
        }

        // Returns a Failure instead of throwing, before any SDK work.
        if (isAdTypeDisabled(maxExtras, adType)) {
            return BidResponse.Failure(AdError(AdError.ErrorCode.INTERNAL_ERROR, "Amazon $adType is disabled by Max extras"))
        }

        val context = appContext
        val isTablet = context.isTablet() // this is used to return tablet sizes
        val isLandscape = context.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
        // A phone in landscape asking for Rewarded gets a 480x320 video size. A tablet banner gets
        // 728x90.
        val size = when (format) {
            BidFormat.Banner -> {
                // Banner
                if (isTablet) {
                    DTBAdSize(728, 90, slotUuid)
                } else {
                    DTBAdSize(320, 50, slotUuid)
                }
            }

            BidFormat.Interstitial
                -> DTBAdSize.DTBInterstitialAdSize(slotUuid)

            BidFormat.Interstitial_Internal,
            BidFormat.Rewarded
                -> when {
                // Interstitial or Rewarded
                isTablet && isLandscape -> DTBAdSize.DTBVideo(1024, 768, slotUuid)
                isTablet && !isLandscape -> DTBAdSize.DTBVideo(768, 1024, slotUuid)
                !isTablet && isLandscape -> DTBAdSize.DTBVideo(480, 320, slotUuid)
                else -> DTBAdSize.DTBVideo(320, 480, slotUuid)
            }
        }

        // Runs on IO because blockingFirst blocks the thread until consent is emitted.
        return withContext(Dispatchers.IO) {
            // Bids are requested only after the network has been initialized
            initializationDeferred.await()
            // A null US privacy value is sent as an empty string.
            val privacyString = consentManager.observeConsent().blockingFirst().usPrivacy.orEmpty()

            // suspendCoroutine is not cancellable, so the caller waits until the SDK invokes the
            // callback.
            suspendCoroutine { continuation ->
                // Request this ad
                val dtbAdRequest = DTBAdRequest(networkInfo)

                dtbAdRequest.putCustomTarget("us_privacy", privacyString)
                dtbAdRequest.setSizes(size)
                dtbAdRequest.loadAd(BidCallback(continuation))
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onConfigUpdated(config: AmazonConfig) {
        super.onConfigUpdated(config)

        // Cancelling stops an older config's pending job from overwriting the cache later with its
        // custom points.
        configUpdateJob?.cancel()
        if (pricePointsDeferred.isCompleted) {
            // getCompleted throws unless the deferred is complete, hence the isCompleted check.
            // This call is what needs the opt-in.
            cachedPricePoints = pricePointsDeferred.getCompleted() + config.customPricePoints

        } else {
            configUpdateJob = CoroutineScopes.ioScope.launch {
                cachedPricePoints = pricePointsDeferred.await() + config.customPricePoints
            }
        }
    }
}
