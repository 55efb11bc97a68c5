/*
 * Loads one Miterix rewarded ad per attempt by suspending until the Inneractive SDK answers a spot
 * request. loadAd builds a spot with a fullscreen unit controller and a request that may carry a
 * floor price, then leaves completion to SpotRequestListener. A shared AtomicBoolean tells
 * SpotRequestListener and SpotDestroyOnCancel whether the spot still has to be destroyed. Both
 * handlers are registered before requestAd starts the request.
 */
package ads.miterix

import app.dalvavel.AttemptResult
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import component.ComponentProvider
import loading.BaseLoader
import loading.BidRequest
import params.LoaderParams
import pricing.ErrorInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MiterixRewardedLoader(
    params: LoaderParams
) : BaseLoader<String, MiterixRewardedAdapter>(
    params.adapter,
    params.networkParams.settings.loaderSettings
) {

    /**
     * These are kept as fields because SpotRequestListener reads them from the loader when it
     * builds the loaded ad and its AdConfig.
     */
    val sessionTracker = params.networkParams.sessionTracker
    val settings: ComponentProvider = params.networkParams.settings

    override suspend fun loadAd(
        adUnit: Pair<ErrorInfo, String>?,
        bidRequest: BidRequest,
        startTime: Long
    ): AttemptResult {
        // A missing unit fails at once with an empty placement id, and no spot is created.
        if (adUnit == null) {
            return errorResult("", "Unable to serve ad due to missing adUnit.")
        }

        // adUnit pairs the price info with the placement id. For example, a 2.5 price for
        // placement "p1" gives price 2.5 and placementId "p1".
        val price = adUnit.first.price
        val placementId = adUnit.second

        val logLevel = Level.CONFIG
        val isLoggable = logSettings.isEnabled
        val logger = logSettings.logger

        if (isLoggable) {
            logger.log(
                logLevel,
                "[MiterixRewarded] process request with priceFloor $price & placement: $placementId"
            )
        }

        // shouldDestroy starts true because the loader owns the spot until a successful load hands
        // it to MiterixRewarded.
        return suspendCancellableCoroutine { continuation ->
            val shouldDestroy = AtomicBoolean(true)
            // MiterixRewarded later finds this fullscreen controller through the spot's
            // selectedUnitController, so both controllers must be added here.
            val spot = InneractiveAdSpotManager.get().createSpot().apply {
                val spotContentController = InneractiveFullscreenVideoContentController()
                val fullScreenUnitController = InneractiveFullscreenUnitController()
                fullScreenUnitController.addContentController(spotContentController)
                addUnitController(fullScreenUnitController)
            }

            val request = InneractiveAdRequest(placementId)
            // Only dynamic units send the floor to the SDK. A static placement is requested
            // without one, but the price is still passed to the listener as the reported floor.
            if (adapter.adUnit.isDynamic) {
                request.setFloorPrice(price)
                if (logSettings.isEnabled) {
                    logger.log(logLevel, "[MiterixRewarded] setFloorPrice($price) for dynamic spot: $placementId")
                }
            } else {
                if (logSettings.isEnabled) {
                    logger.log(logLevel, "[MiterixRewarded] static placement: $placementId, floorPrice not set")
                }
            }

            val requestListener = SpotRequestListener(
                loader = this,
                bidRequest = bidRequest,
                floorPrice = price,
                startTime = startTime,
                placementId = placementId,
                spot = spot,
                shouldDestroy = shouldDestroy,
                continuation = continuation,
            )

            // On cancellation the spot is destroyed, unless a successful load has already handed
            // it to MiterixRewarded.
            continuation.invokeOnCancellation(SpotDestroyOnCancel(this, shouldDestroy, spot))
            spot.setRequestListener(requestListener)
            spot.requestAd(request)
        }
    }
}
