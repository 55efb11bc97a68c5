/*
 * Caches pound-bid loads per ad network so that later requests can share a load that is still
 * running, or reuse its best finished bid, instead of starting another. createLoadFlow wraps a
 * source flow in a job launched on the main scope. That job keeps the better bid per network in
 * cachedBids and republishes each result through a shared output, which an ErrorResult marker
 * closes. getLoadFlow later hands out the cached bid, the running loader, or the bid followed by
 * the loader. Each of the three maps is keyed by AdNetwork. onAdNetworkEvent clears one network,
 * and reset clears all of them; onPriceUpdate calls reset when a higher price arrives.
 */
package app.belrinex

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Ad
import app.dalvavel.BidType
import app.dalvavel.DalvaVelLogs
import app.coroutines.CoroutineScopes
import app.dalvavel.AttemptOwner
import app.dalvavel.AttemptResult
import app.dalvavel.AttemptResult.ErrorResult
import app.dalvavel.AttemptResult.SuccessResult
import app.dalvavel.BidAdapter
import app.dalvavel.BidParams
import app.attempt.AttemptListener
import adprice.Price
import dornenor.PoundMode.PoundModeValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class BidLoaderCache<T : Ad, P : BidParams>(
    bidType: BidType,
    private val attemptTracker: AttemptListener
) : BidAdapterTracker<T, P>, AttemptOwner {

    /**
     * reuseCount counts callers handed this flow by getLoadFlow; it is copied onto each later
     * success result of the load.
     */
    data class CachedLoaderFlow<T : Ad>(val flow: Flow<AttemptResult<T>>) {
        var reuseCount: Int = 0
    }

    /**
     * Holds what attemptTracker.onResultReused needs when a stored bid is given to another caller.
     */
    data class CachedBidResult<T : Ad>(
        val bidResult: SuccessResult<T>,
        val mediatorPriceCpm: Double?,
        val bidFloorCpm: Double,
        val poundMode: PoundModeValue
    )

    private val defaultScope: CoroutineScope = CoroutineScopes.mainScope

    /**
     * Last price passed to onPriceUpdate, used only to detect a higher one.
     */
    private var bestPrice: Price? = null

    /**
     * ConcurrentHashMap copies the empty LinkedHashMap's entries but does not keep insertion
     * order.
     */
    private val cachedBids = ConcurrentHashMap<AdNetwork, CachedBidResult<T>>(LinkedHashMap())

    private val cachedLoaders = ConcurrentHashMap<AdNetwork, CachedLoaderFlow<T>>(LinkedHashMap())

    private val cachedJobs = ConcurrentHashMap<AdNetwork, Job>(LinkedHashMap())

    private val reuseLog = DalvaVelLogs.logger

    override val bidType: BidType = bidType

    override fun createLoadFlow(
        adapter: BidAdapter<P, T>,
        timeout: Long,
        src: Flow<AttemptResult<T>>,
        price: Price?,
        poundMode: PoundModeValue
    ): Flow<AttemptResult<T>> {
        // The shared flow has no replay, so a collector sees only results emitted after it
        // subscribes; getLoadFlow therefore prepends the stored bid itself.
        val output = MutableSharedFlow<AttemptResult<T>>()

        val reuseLoader = src
            .onEach {
                if (it is SuccessResult<T>) {
                    it.isPoundBid = true

                    val cachedLoaderCount = cachedLoaders[adapter.adNetwork]?.reuseCount
                    if (cachedLoaderCount != null) {
                        it.reuseCount = cachedLoaderCount
                    }

                    val cachedResult = cachedBids[adapter.adNetwork]?.bidResult

                    // A new bid that does not beat the stored one is destroyed and never emitted,
                    // so collectors get nothing for it.
                    if (!it.isBetterBid(cachedResult)) {
                        if (reuseLog.enabled) {
                            reuseLog.logger.log(Level.FINE, "[Reuse] destroy losing NEW pound bid")
                        }

                        it.destroy()
                        it.awaitDestroy()
                        return@onEach
                    }

                    // The new bid is stored before the previous one is destroyed, so a lookup
                    // never finds the network empty in between.
                    val prevResult = cachedBids.put(
                        adapter.adNetwork,
                        CachedBidResult(
                            it,
                            price?.value,
                            it.bidFloor,
                            poundMode
                        )
                    )

                    if (prevResult != null) {
                        if (reuseLog.enabled) {
                            reuseLog.logger.log(Level.FINE, "[Reuse] destroy losing OLD pound bid")
                        }

                        prevResult.bidResult.destroy()
                        prevResult.bidResult.awaitDestroy()
                    }
                }

                // With no subscribers this emit drops the value, but the bid above stays stored in
                // cachedBids.
                output.emit(it)
            }
            .timeout(timeout.toDuration(DurationUnit.MILLISECONDS))
            .onCompletion {
                // Marks the end of loading for every collector of the shared output
                output.emit(ErrorResult(bidType, adapter.adNetwork, adapter.priority))
            }

        // Subscribing registers before onSubscription runs, so the first result of the launched
        // loader cannot be missed. For example, the first collector starts the job, and a second
        // collector attaching while the job is active just joins it.
        val loadFlow = output
            .onSubscription {
                // Starts the loader only once per network while it is still running
                val job = cachedJobs[adapter.adNetwork]
                if (job == null || !job.isActive) {
                    val newJob = reuseLoader.launchIn(defaultScope)

                    cachedJobs[adapter.adNetwork] = newJob
                }
            }
            .takeWhile { it !is ErrorResult }
            .onCompletion {
                // Runs when a collector stops, normally after the ErrorResult marker; the stored
                // bid stays in cachedBids for later reuse.
                cachedLoaders.remove(adapter.adNetwork)
                cachedJobs.remove(adapter.adNetwork)
            }

        // Stored before anyone collects it, so getLoadFlow can share it; the loader only starts on
        // the first collection.
        cachedLoaders[adapter.adNetwork] = CachedLoaderFlow(loadFlow)

        return loadFlow
    }

    override fun onPriceUpdate(price: Price?, onClearCache: BidStateCallback) {
        // With bestPrice 1.0, a price of 1.5 clears everything, while 0.8 does not but still
        // replaces bestPrice. A null price sets bestPrice to null, so the next non-null price
        // clears.
        if (price != null && (bestPrice == null || price.value > bestPrice!!.value)) {
            reset()
            onClearCache.invoke()
        }

        bestPrice = price
    }

    override fun getLoadFlow(
        adapter: BidAdapter<P, T>
    ): Flow<AttemptResult<T>>? {
        val cachedResult = cachedBids[adapter.adNetwork]
        val reuseLoader = cachedLoaders[adapter.adNetwork]

        // A null return means nothing is cached or loading for this network, so the caller has to
        // create a new load.
        return when {
            cachedResult != null -> {
                cachedResult.bidResult.reuseCount++

                attemptTracker.onResultReused(
                    adapter,
                    cachedResult.bidResult,
                    cachedResult.mediatorPriceCpm,
                    cachedResult.bidFloorCpm,
                    cachedResult.poundMode
                )

                // While the loader runs, the stored bid comes first and live results follow, which
                // may bring a better bid that replaces it.
                if (reuseLoader != null && cachedJobs[adapter.adNetwork]?.isActive == true) {
                    ++reuseLoader.reuseCount

                    if (reuseLog.enabled) {
                        reuseLog.logger.log(
                            Level.FINE,
                            "[Reuse] ${adapter.adNetwork} reuse cached loader (IN_PROGRESS, reused: ${reuseLoader.reuseCount}) with result (reused: ${cachedResult.bidResult.reuseCount})"
                        )
                    }
                    reuseLoader.flow.onStart {
                        emit(cachedResult.bidResult)
                    }
                } else {
                    if (reuseLog.enabled) {
                        reuseLog.logger.log(
                            Level.FINE,
                            "[Reuse] ${adapter.adNetwork} reuse cached result (COMPLETED, reused: ${cachedResult.bidResult.reuseCount})"
                        )
                    }

                    // The loader has finished or was removed, so the flow holds only the stored
                    // bid.
                    flow {
                        emit(cachedResult.bidResult)
                    }
                }
            }

            // No bid has arrived yet, but a load is running, so it is shared.
            reuseLoader != null -> {
                ++reuseLoader.reuseCount

                if (reuseLog.enabled) {
                    reuseLog.logger.log(
                        Level.FINE,
                        "[Reuse] ${adapter.adNetwork} reuse cached loader (IN_PROGRESS, reused: ${reuseLoader.reuseCount})"
                    )
                }
                reuseLoader.flow
            }

            else -> null
        }
    }

    override fun onAdNetworkEvent(adNetwork: AdNetwork) {
        if (reuseLog.enabled) {
            reuseLog.logger.log(Level.FINE, "[Reuse] clear $adNetwork bid")
        }

        // Cancelling stops the loader from storing more bids; the removed bid is dropped without
        // being destroyed here.
        cachedJobs.remove(adNetwork)?.cancel()
        cachedLoaders.remove(adNetwork)
        cachedBids.remove(adNetwork)
    }

    override fun reset() {
        if (reuseLog.enabled) {
            reuseLog.logger.log(Level.FINE, "[Reuse] clear all cached bids")
        }

        // Jobs are cancelled first so that running loaders stop writing into cachedBids before it
        // is cleared.
        cachedJobs.values.forEach {
            it.cancel()
        }
        cachedJobs.clear()

        // reset does not suspend, so each wait runs in its own coroutine while the map is cleared
        // at once.
        cachedBids.values.forEach {
            CoroutineScopes.mainScope.launch {
                it.bidResult.awaitDestroy()
            }
        }
        cachedBids.clear()

        cachedLoaders.clear()
    }
}
