/*
 * Runs one BidMachine banner load per request as a suspending call. It reads the floor price and
 * placement from the floor pair, creates and attaches an ad view, and waits for BannerLoadListener
 * to resume with a result. An AtomicBoolean loading flag is shared by the listener, the
 * cancellation handler and AdCleanupTask, and it decides whether cleanup may still destroy the ad.
 */
package app.bidmachine

import android.os.Handler
import android.os.Looper
import app.ads.banner.BannerBaseBidParams
import app.ads.banner.BaseBannerAdUnit
import app.ads.util.MainThreadUtils
import app.banner.tracking.BannerTracker
import app.bidmachine.di.BidMachineBannerDi
import app.dalvavel.AttemptResult
import app.dalvavel.BidParams
import app.dalvavel.floor.ErrorInfo
import app.views.DeviceUtils
import app.views.WebViewUtils
import io.bidmachine.PriceFloorParams
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BidMachineBannerLoader(
    config: BidMachineBannerDi
) : BaseBannerAdUnit<String, DalvaVelBannerAdapter>(
    config.adapter, config.dalvaVelDi.tracker.commonDi
) {

    val tracker: BannerTracker = config.dalvaVelDi.tracker

    override suspend fun processRequest(
        floor: Pair<ErrorInfo, String>?,
        params: BidParams,
        startTime: Long
    ): AttemptResult {
        // Throws ClassCastException unless the params are banner params.
        params as BannerBaseBidParams
        // With no floor, the request uses a 0.0 floor and an empty placement id.
        val priceFloor = floor?.first?.price ?: 0.0
        val placementId = floor?.second ?: ""

        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[BidMachineBanner] process request with priceFloor $priceFloor")
        }

        // Both the registered listener and its container must be present; otherwise an error
        // result is returned before any ad is created.
        val listener = container ?: return errorResult(placementId, "Not registered.")

        val container = listener.container ?: return errorResult(placementId, "Not registered.")

        return suspendCancellableCoroutine { continuation ->
            // 1. Create ad and listener
            val context = listener.context
            val size = if (DeviceUtils.isTablet(context)) {
                av.d.Size_728x90
            } else {
                av.d.Size_320x50
            }
            val ad = av.e_2(context)
            listener.attachView(ad)

            val adRequest = av.c_2.a_2()
                .a(size)
                .setPriceFloorParams(PriceFloorParams().addPriceFloor(priceFloor))
                .build()
            val loading = AtomicBoolean(true)

            // 2. Setup
            ad.setListener(
                BannerLoadListener(
                    adConfig = params,
                    loader = this,
                    startTime = startTime,
                    placementId = placementId,
                    container = container,
                    ad = ad,
                    adRequest = adRequest,
                    loading = loading,
                    continuation = continuation,
                    priceFloor = priceFloor
                )
            )

            // A cancellation handler can run on any thread, so cleanup goes through
            // destroyOnMainThread.
            continuation.invokeOnCancellation {
                destroyOnMainThread(this, loading, ad)
            }

            // 3. Load
            ad.load(adRequest)
        }
    }

    companion object {
        fun destroyOnMainThread(
            loader: BidMachineBannerLoader,
            loading: AtomicBoolean,
            ad: av.e_2
        ) {
            // Off the main thread, the flag is read only when the posted AdCleanupTask runs, so a
            // success that clears it in between still keeps the view.
            if (MainThreadUtils.isMainThread) {
                if (loading.get()) {
                    ad.setListener(null)
                    ad.destroy()
                    WebViewUtils.detach(ad)
                }
            } else {
                Handler(Looper.getMainLooper()).post(AdCleanupTask(loading, ad))
            }
        }
    }
}
