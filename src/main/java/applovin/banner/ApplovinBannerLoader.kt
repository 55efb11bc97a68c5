/*
 * Loads one AppLovin MAX banner per bid attempt and turns the SDK's callbacks into a suspended
 * AttemptResult. fetchBid builds and configures a MaxAdView, hands it with the request context to
 * BannerLoadListener, then starts the load. The coroutine stays suspended until that listener
 * resumes it, or until the caller cancels, in which case CancelBannerLoad tears the view down. A
 * shared AtomicBoolean tells the destroy path whether the view is still an unfinished load.
 */
package applovin.banner

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.mediation.ads.MaxAdView
import adprice.Price
import app.adnetwork.BannerNetwork
import app.dalvavel.AttemptResult
import app.dalvavel.BidParams
import app.ads.banner.BaseBannerAdUnit
import app.ads.banner.BannerBaseBidParams
import app.ads.util.isMainThread
import clock.Clock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ApplovinBannerLoader(
    source: ApplovinBannerSource,
    calendar: Clock
) : BaseBannerAdUnit<String, ApplovinBannerSource>(
    provider = source,
    calendar = calendar
) {

    val analyticsTracker = BannerNetwork.BANNER

    /**
     * Destroys the view only while loadFlag is still true, that is, before onAdLoaded cleared it.
     * Off the main thread both the check and the destroy are posted to the main looper, so the
     * flag is read when the task runs, not when it is posted.
     */
    fun destroyViewOnMainThread(loadFlag: AtomicBoolean, adView: MaxAdView) {
        if (isMainThread()) {
            if (loadFlag.get()) {
                adView.destroy()
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                if (loadFlag.get()) {
                    adView.destroy()
                }
            }
        }
    }

    /**
     * A null adUnit fails at once with an empty placement id. A missing container fails with the
     * placement id before any view is created.
     */
    override suspend fun fetchBid(adUnit: Pair<Price, String>?, params: BidParams, startTime: Long): AttemptResult<*> {
        val adParams = params as BannerBaseBidParams
        return when (adUnit) {
            null -> {
                createFailure("", "Unable to serve ad due to missing adUnit.")
            }
            else -> {
                // Reads the registered container once so the null check and later use see the same
                // container.
                val container = this.container
                val settings = provider.getSettings()
                val priceFloor = adUnit.first.value
                val placementId = adUnit.second
                logger.log(Level.CONFIG) { "[ApplovinBanner] process request with priceFloor $priceFloor & placementId: $placementId" }
                if (container == null) {
                    return createFailure(placementId, "Not registered.")
                }
                suspendCancellableCoroutine<AttemptResult<*>> { cont ->
                    val loadFlag = AtomicBoolean(true)
                    val config = MaxAdViewConfiguration.builder().build()
                    val adView = MaxAdView(placementId, config).apply {
                        setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                        setExtraParameter("disable_auto_retries", "true")
                        setExtraParameter("disable_auto_refresh", "true")
                        setExtraParameter("disable_precache", "true")
                        // The floor is passed as a string extra, so 1.5 becomes "1.5". Extras from
                        // settings are applied after the fixed ones.
                        setExtraParameter("jC7Fp", priceFloor.toString())
                        provider.getSettings().extraParams.forEach {
                            setExtraParameter(it.key, it.value)
                        }
                    }

                    val listener = BannerLoadListener(
                        this,
                        adParams,
                        startTime,
                        placementId,
                        settings,
                        container,
                        adView,
                        priceFloor,
                        loadFlag,
                        cont
                    )
                    adView.setListener(listener)
                    adView.stopAutoRefresh()
                    adView.loadAd()
                    // Registered after loadAd. If the coroutine is cancelled before a callback
                    // resumes it, the handler destroys the view unless the load already succeeded.
                    cont.invokeOnCancellation(CancelBannerLoad(this, loadFlag, adView))
                }
            }
        }
    }
}
