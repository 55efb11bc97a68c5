/*
 * Completes the loader's suspended request from the Inneractive SDK's answer. On failure it
 * destroys the spot if the loader still owns it, then resumes with an error result that carries
 * the error code's text. On success it wraps the spot in a MiterixRewarded and clears the shared
 * flag so no other path destroys the spot. It then resumes with a success result at the floor
 * price.
 */
package ads.miterix

import adconfig.AdConfig
import app.dalvavel.AttemptResult
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import impression.AdParams
import kotlinx.coroutines.CancellableContinuation
import loading.BidRequest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class SpotRequestListener(
    private val loader: MiterixRewardedLoader,
    private val bidRequest: BidRequest,
    private val floorPrice: Double,
    private val startTime: Long,
    private val placementId: String,
    private val spot: InneractiveAdSpot,
    private val shouldDestroy: AtomicBoolean,
    private val continuation: CancellableContinuation<AttemptResult>
) : InneractiveAdSpot.RequestListener {

    override fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot,
                                              errorCode: InneractiveErrorCode) {
        if (shouldDestroy.get()) {
            spot.destroy()
        }
        val result = loader.errorResult(placementId, errorCode.toString())
        // The continuation is not resumed once it has been cancelled or already resumed, because a
        // second resume would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        // Successful downloading, ready for showing
        val adType = loader.adType
        val impressionId = bidRequest.impressionId
        val createdTime = loader.timeProvider.now()
        val adNetwork = loader.adapter.adNetwork
        val adRequest = AdParams(
            adType,
            impressionId,
            floorPrice,
            startTime,
            createdTime,
            adNetwork,
            placementId
        )
        val settings = AdConfig(
            adParams = adRequest,
            isBid = true,
            settings = loader.settings
        )

        val rewarded = MiterixRewarded(adRequest, settings, loader.sessionTracker, spot)
        val result = loader.successResult(placementId, null, floorPrice, rewarded)
        // The flag is cleared only after the rewarded ad owns the spot. A later cancellation then
        // leaves the spot alive for MiterixRewarded.destroy to release.
        shouldDestroy.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
