/*
 * Runs one timed auction. start collects the adapters' attempt flow on the main dispatcher, and
 * onCandidate keeps the best SuccessResult while tracking error messages. finishAuction then turns
 * that state into a stored AuctionResult, and it may also be called from outside to end collection
 * early. Outside directShow mode, every displaced or rejected candidate is released and committed,
 * so only the current winner stays held.
 */
package app.belrinex

import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionId
import app.attempt.AttemptListener
import log.LogSettings
import app.dalvavel.AttemptOwner
import app.dalvavel.AttemptResult
import app.dalvavel.AttemptResult.EmptyResult
import app.dalvavel.AttemptResult.ErrorResult
import app.dalvavel.AttemptResult.SuccessResult
import app.dalvavel.BidOutcome
import app.dalvavel.DalvaVelLogs
import app.dalvavel.BidType
import app.dalvavel.ReportInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BidAuction<AdT : Ad>(
    bidType: BidType,
    tag: String,
    adType: AdType,
    private val adaptersFlow: Flow<AttemptResult<AdT>>,
    private val impressionId: ImpressionId,
    private val loadParams: DalvaVelPriorityState?,
    private val loadTimeout: Long,
    private val directShow: Boolean,
    private val auctionTracker: AttemptListener
) : AttemptOwner {

    /**
     * Set only by finishAuction; a non-null value marks the auction as conducted.
     */
    var result: AuctionResult<AdT>? = null
        private set
    private var winnerCandidate: SuccessResult<AdT>? = null
    /**
     * Whatever ended collection abnormally, including the timeout, is kept here so finishAuction
     * can choose TIMEOUT or ERROR.
     */
    private var error: Throwable? = null
    private var job: Job? = null
    /**
     * Null until the first ErrorResult. It holds that message while all errors agree and becomes
     * an empty string once two messages differ.
     */
    private var bidStatus: String? = null
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    private val logTag: String = "$tag $adType auction($impressionId)"
    private val isInterrupted = AtomicBoolean(false)
    private val logger: LogSettings = DalvaVelLogs.logger

    override val bidType: BidType
        get() = throw NullPointerException()

    suspend fun onCandidate(candidate: AttemptResult<AdT>) {
        when (candidate) {
            is SuccessResult<AdT> -> {
                // After interruption a late success can no longer win; outside directShow it is
                // committed at once instead of being kept.
                if (isInterrupted.get()) {
                    if (!directShow) {
                        candidate.commit()
                    }
                    return
                }
                if (candidate.isBetterBid(winnerCandidate)) {
                    if (!directShow) {
                        // The winner being displaced is released and committed before it is
                        // replaced, except in directShow mode.
                        winnerCandidate?.let {
                            it.release()
                            it.commit()
                        }
                    }
                    winnerCandidate = candidate

                    logger.logFine {
                        "$logTag new winner candidate received: ${candidate.adNetwork}," +
                            " priority=${candidate.priority}," +
                            " price=${candidate.price}," +
                            " loadedTimestamp=${candidate.ad.impressionData.loadTime}"
                    }
                } else {
                    // In directShow mode a losing candidate is ignored, neither released nor
                    // committed.
                    if (directShow) {
                        return
                    }
                    candidate.release()
                    candidate.commit()
                    return
                }
            }
            is ErrorResult<AdT> -> {
                // Example: two "Bid Below Floor" errors leave bidStatus unchanged and give
                // BID_BELOW_FLOOR. A later "Bid Below Min Price" turns it into an empty string,
                // which maps to NO_FILL.
                when (bidStatus) {
                    null -> bidStatus = candidate.message
                    else -> if (candidate.message != bidStatus) bidStatus = ""
                }
            }
            is EmptyResult<AdT> -> Unit
        }
    }

    fun finishAuction(timeToShow: Boolean): AuctionResult<AdT> {
        // Set before the job is cancelled so that candidates emitted during cancellation take the
        // interrupted path in onCandidate.
        isInterrupted.set(true)

        if (timeToShow) {
            job?.cancel(AuctionInterruptedException("Auction is interrupted. Time to show"))
        } else {
            job?.cancel(null)
        }
        job = null

        val reason = if (timeToShow) "Time Show" else null
        val winner = winnerCandidate
        val err = error
        // A directShow auction reports a finish to the tracker. Any other auction reports a fail,
        // with "Time Show" as the reason when it ends for showing.
        if (directShow) {
            auctionTracker.onAuctionFinish(winner)
        } else {
            auctionTracker.onAuctionFail(winner, reason)
        }

        val result = winner?.let {
            val ad: AdT = winner.ad
            val network: AdNetwork = winner.adNetwork
            logger.logFine { "$logTag Auction winner: $network, price=${winner.price}" }

            // Only ads that implement BidOutcome get a win notice, and the log line appears only
            // when notifyWin returns true.
            if ((ad as? BidOutcome)?.notifyWin() == true) {
                logger.info { "Reporting bid win to $network" }
            }

            // ReportInfo is built only for directShow auctions; otherwise the Success carries
            // null.
            val reportInfo: ReportInfo<AdT>? = if (directShow) {
                ReportInfo(
                    ad = ad,
                    bid = winner.bid,
                    network = ad.impressionData.network
                )
            } else {
                null
            }

            AuctionResult.Success(ad, network, reportInfo)
        } ?: when {
            err is TimeoutCancellationException -> AuctionResult.Failure("TIMEOUT")

            err != null -> AuctionResult.Failure("ERROR")

            bidStatus == "Bid Below Floor" -> AuctionResult.Failure("BID_BELOW_FLOOR")

            bidStatus == "Bid Below Min Price" -> AuctionResult.Failure("BID_BELOW_MIN_PRICE")

            else -> AuctionResult.Failure("NO_FILL")
        }
        this.result = result

        logger.config { "$logTag interrupted with result: $result" }

        return result
    }


    suspend fun start(): AuctionResult<AdT> {
        // A second call on the same instance returns CONDUCTED without touching the tracker or the
        // flow.
        if (result != null) {
            logger.log(Level.CONFIG) {
                "$logTag already started or conducted"
            }
            return AuctionResult.Failure("CONDUCTED")
        }

        auctionTracker.startAuction(impressionId, loadTimeout)
        logger.config { "--- Start $logTag" }

        coroutineScope {
            val auctionJob = launch(mainDispatcher) {
                try {
                    // withTimeout throws TimeoutCancellationException after loadTimeout
                    // milliseconds, and the catch below stores it as error.
                    withTimeout(loadTimeout) {
                        adaptersFlow.collect { onCandidate(it) }
                    }
                } catch (e: Throwable) {
                    error = e
                }
            }
            job = auctionJob
            auctionJob.join()
            // If finishAuction was already called from outside, its result is kept instead of
            // finishing a second time.
            if (result == null) {
                finishAuction(false)
            }
        }

        return result ?: AuctionResult.Failure("ERROR")
    }

}
