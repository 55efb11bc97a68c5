/*
 * Loads one Amazon bid per call, bounded by a server-configured timeout, and reports each outcome
 * to a bid-attempt reporter. loadBid suspends the caller while a job launched on the IO scope
 * starts an async load, waits up to timeoutMillis, reports no-fill or price points, then resumes
 * the caller with the bid or null. The shared bidJob rejects overlapping calls while it is active
 * and is cancelled when config is disabled or the caller is cancelled. Subclasses supply config()
 * and can observe responses through onBidResponse.
 */
package amazon.loader

import amazon.wrapper.AmazonWrapper
import amazon.wrapper.BidFormat
import amazon.wrapper.BidResponse
import androidx.annotation.CallSuper
import app.coroutines.CoroutineScopes
import ixredor.BidAttemptReporter
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal abstract class AmazonBidLoader(
    private val amazonWrapper: AmazonWrapper,
    private val logTag: String
) : BidLoader {

    /**
     * Job of the latest load, checked by isActive to reject overlapping calls.
     */
    private var bidJob: Job? = null

    @CallSuper
    override suspend fun loadBid(): BidResponse? {
        val config = config()
        val tag = logTag

        // A disabled config also cancels any load still running.
        if (!config.enabled) {
            Ln.v("$tag load bid failed: disabled on server")
            bidJob?.cancel()
            return null
        }

        if (bidJob?.isActive == true) {
            Ln.v("$tag load bid failed: already loading")
            return null
        }

        // VIDEO is reported under the interstitial format.
        val adFormat = when (config().bidFormat) {
            BidFormat.BANNER -> MaxAdFormat.BANNER
            BidFormat.INTERSTITIAL, BidFormat.VIDEO -> MaxAdFormat.INTERSTITIAL
            BidFormat.REWARDED -> MaxAdFormat.REWARDED
        }
        val bidReporter = BidAttemptReporter(AdNetwork.Amazon, adFormat)

        return suspendCancellableCoroutine { cont ->
            bidJob = CoroutineScopes.io.launch {
                try {
                    Ln.i("$tag Start loading bid (tMax: ${config().timeoutMillis}ms)")
                    val loadTry = async {
                        ensureActive()
                        // A start time of zero means not yet recorded.
                        if (bidReporter.startTimeMillis == 0L) {
                            // Record the start time only once
                            bidReporter.startTimeMillis = bidReporter.clock.now()
                        }
                        val bid = loadBidInternal()
                        onBidResponse(bid)
                        bid
                    }
                    coroutineContext.ensureActive()
                    val timeout = config().timeoutMillis.toDuration(DurationUnit.MILLISECONDS)
                    // On timeout bid is null and reported as "no_fill", but the async child keeps
                    // running, so bidJob stays active and further calls are rejected until the
                    // load ends.
                    val bid = withTimeoutOrNull(timeout) {
                        loadTry.await()
                    }
                    when (bid) {
                        is BidResponse.Error -> bidReporter.reportNoFill(bid.error.message)

                        is BidResponse.Success -> {
                            // Only the first dtbAds entry is priced; an empty list throws, and the
                            // catch turns that into a null result.
                            bidReporter.reportUnknownPlacement(bid.ad.getPricePoints(bid.ad.dtbAds[0]))
                        }

                        null -> bidReporter.reportNoFill("no_fill")
                    }
                    // The isActive check skips resuming a continuation that was already cancelled.
                    if (cont.isActive) cont.resume(bid)
                } catch (error: Exception) {
                    Ln.e("$tag bid error: ${error.message ?: "Unknown error"}")
                    if (cont.isActive) cont.resume(null)
                }
            }
            // Cancelling the caller cancels the launched job and its async child.
            cont.invokeOnCancellation { bidJob?.cancel() }
        }
    }

    /**
     * Reads bidFormat and placement from config() at call time, then logs success or the error
     * message.
     */
    private suspend fun loadBidInternal(): BidResponse {
        return withContext(Dispatchers.IO) {
            amazonWrapper
                .loadBid(
                    bidType = config().bidFormat,
                    placement = config().placement
                )
        }.also {
            when (it) {
                is BidResponse.Success -> Ln.i("$logTag load bid finished: success")
                is BidResponse.Error -> Ln.i("$logTag load bid finished: ${it.error.message}")
            }
        }
    }

    /**
     * Hook called with every response that arrives, including one that arrives after the timeout;
     * the default does nothing.
     */
    open fun onBidResponse(response: BidResponse) {}
}
