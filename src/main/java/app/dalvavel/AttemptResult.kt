/*
 * Models one adapter's load outcome as a sealed hierarchy, so callers can match success, error or
 * empty exhaustively. A success carries the ad plus bookkeeping that is set after the load
 * (request id, reuse count, pound flag). It also owns the ad's destruction, which runs at most
 * once on the main scope and can be awaited.
 */
package app.dalvavel

import adprice.Price
import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork
import app.coroutines.CoroutineScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * What one adapter's load attempt gave: an ad with its price, an error, or nothing.
 */
internal sealed class AttemptResult<out AdT : Ad>(
    override val bidType: BidType,
    val adNetwork: AdNetwork,
    val priority: Int,
) : AttemptOwner {

    class SuccessResult<AdT : Ad>(
        bidType: BidType,
        adNetwork: AdNetwork,
        providerPriority: Int,
        val placementId: String,
        val priceFloor: Double,
        val price: Double,
        bannerAd: AdT,
    ) : AttemptResult<AdT>(bidType, adNetwork, providerPriority) {
        val ad: AdT = bannerAd
        val adUnitId: String get() = placementId
        val bidFloor: Double get() = priceFloor
        val bid: Double get() = price
        var isPoundBid = false
        var reuseCount = 0
        /**
         * Set by BaseBidAdapter.loadAd to the UUID of the attempt key that the listener saw.
         */
        var requestId: UUID? = null
        private var destroyJob: Job? = null

        /**
         * A bid that lost the auction: its network learns of the loss.
         */
        fun release() {
            (ad as? BidOutcome)?.notifyLoss()
        }

        /**
         * Settles a bid that no one shows: its ad is destroyed on the main thread.
         */
        fun commit() = destroy()

        fun destroy() {
            // The job is kept, so a second destroy or commit launches nothing more.
            if (destroyJob == null) destroyJob = CoroutineScopes.mainScope.launch { ad.destroy() }
        }

        /**
         * Returns at once when destroy was never called, since the job is then null.
         */
        suspend fun awaitDestroy() {
            destroyJob?.join()
        }

        override fun toString(): String = "Success($adNetwork, price=$price)"
    }

    class ErrorResult<AdT : Ad>(
        bidType: BidType,
        adNetwork: AdNetwork,
        priority: Int,
        val adUnitId: String = "",
        val price: Price? = null,
        val message: String = "",
    ) : AttemptResult<AdT>(bidType, adNetwork, priority) {
        override fun toString(): String = "Error($adNetwork, $message)"
    }

    class EmptyResult<AdT : Ad>(bidType: BidType, adNetwork: AdNetwork, priority: Int) :
        AttemptResult<AdT>(bidType, adNetwork, priority)
}

/**
 * An ad whose network hears whether its bid won.
 */
internal interface BidOutcome {
    fun notifyWin(): Boolean

    fun notifyLoss(): Boolean
}
