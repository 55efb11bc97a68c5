/*
 * Records per-network bid attempts for one auction of one bid type and ad type, and reports them
 * through AttemptAnalytics when the auction closes. startAuction must run first to set
 * currentAuction. onLoadStart creates a timed record per key, onResult fills in its outcome and
 * duration, and onResultReused does both for a reused bid. onAuctionFail reports every record and
 * clears the map, while onAuctionFinish reports and removes only finished ones, leaving unfinished
 * attempts in the map.
 */
package app.attempt

import app.dalvavel.DalvaVelLogs
import app.dalvavel.NetworkAttemptKey as AttemptKey
import app.dalvavel.AttemptOwner
import app.dalvavel.AttemptResult
import app.dalvavel.BidAdapter
import auctiondata.AttemptRecords
import auctiondata.AuctionBidAttemptData
import dornenor.PoundMode
import app.dalvavel.BidType
import com.lorrafen.ads.AdType
import impression.ImpressionId
import clock.Clock
import analytics.AnalyticsSender as Analytics
import java.util.Collections
import java.util.Locale
import java.util.logging.Level

internal class AttemptTracker(
    override val bidType: BidType,
    val adType: AdType,
    calendar: Clock,
    analytics: Analytics,
    adUnit: String?
) : AttemptListener, AttemptOwner {
    val tag = "[" + bidType.name + "AttemptTracker" + "-" + adType + "]"
    val logSettings = DalvaVelLogs.logger

    val calendar: Clock
    /**
     * Set by startAuction and reset to null by both close methods. While it is null, closing an
     * auction sends no event.
     */
    var currentAuction: AuctionBidAttemptData.AuctionInfo? = null
    /**
     * Keyed by attempt key in insertion order and wrapped with Collections.synchronizedMap. Single
     * calls lock the map, but iteration must hold its lock explicitly, as both close methods do.
     */
    val attempts: MutableMap<AttemptKey, AttemptRecords.AttemptRecord>
    val attemptAnalytics: AttemptAnalytics

    init {
        this.attemptAnalytics = AttemptAnalytics(bidType, analytics, adUnit)
        this.calendar = calendar
        this.attempts = Collections.synchronizedMap(LinkedHashMap<AttemptKey, AttemptRecords.AttemptRecord>())
    }

    override fun clearAllAttempts() {
        if (logSettings.enabled) {
            logSettings.logger.log(Level.FINE, tag + " clearAllAttemptsInfo")
        }
        this.attempts.clear()
    }

    override fun startAuction(impressionId: ImpressionId, tmax: Long) {
        currentAuction = AuctionBidAttemptData.AuctionInfo(
            bidType,
            adType,
            impressionId,
            tmax
        )
    }

    override fun onResult(answer: AttemptResult<*>, key: AttemptKey) {
        if (logSettings.enabled) {
            logSettings.logger.log(
                Level.FINE,
                tag + " on" + bidType.name + "Result (success: " + (answer is AttemptResult.SuccessResult<*>) + ") for " + key
            )
        }
        // A result for a key that onLoadStart never recorded is ignored.
        val info = this.attempts.get(key)
        if (info != null) {
            // Duration is measured from the record's start time; for example, started at 1000 and
            // answered at 1350 gives 350.
            info.duration = this.calendar.now() - info.startTime
            info.isFinished = true
            if (answer is AttemptResult.SuccessResult<*>) {
                val ad = answer.ad

                info.displayId = ad.impressionData.creativeId
                info.networkModel = ad.impressionData.networkPlacement
                info.networkName = ad.impressionData.network.networkName

                val price = answer.price
                info.price = price

                // hasBid marks a successful answer. The close methods use it to give same-network
                // losers the "Low Bid Price" reason.
                info.hasBid = true
                if (answer.isPoundBid) {
                    info.reusedCount = answer.reuseCount
                    if (answer.reuseCount > 0) {
                        // A reused bid keeps the timing of the original load
                        info.startTime = ad.impressionData.loadTime
                        // A zero duration also lets onAuctionFail recompute it from the restored
                        // start time when the attempt's network differs from the reused bid's.
                        info.duration = 0L
                    }
                }
            } else if (answer is AttemptResult.ErrorResult<*>) {
                run {
                    val errorMsg = answer.message
                    // An empty error message is stored as "Unknown error", so every failed result
                    // carries a reason.
                    if (errorMsg.isNotEmpty()) {
                        info.failReason = errorMsg
                    } else {
                        info.failReason = "Unknown error"
                    }
                    val price = answer.price
                    // An error result's price is copied only when present; otherwise info.price is
                    // left unchanged.
                    if (price != null) {
                        info.price = price.value
                    }
                }
            }
        }
    }

    override fun onLoadStart(
        adapter: BidAdapter<*, *>,
        key: AttemptKey,
        price: Double?,
        cpm: Double,
        poundMode: PoundMode.PoundModeValue
    ) {
        if (logSettings.enabled) {
            logSettings.logger.log(Level.FINE, tag + " on" + bidType.name + "LoadStart " + key)
        }
        // Lowercasing with Locale.ROOT gives the same network name whatever the device locale is.
        val network = adapter.adNetwork.networkName.lowercase(Locale.ROOT)

        val attemptInfo = AttemptRecords.AttemptRecord(
            network,
            adapter.floor,
            adapter.priority,
            poundMode,
            price,
            cpm
        )
        attemptInfo.startTime = this.calendar.now()
        attemptInfo.adUnitId = key.adUnit
        // A later onLoadStart with an equal key replaces the earlier record.
        this.attempts.put(key, attemptInfo)
    }

    override fun onAuctionFail(
        bidFromReused: AttemptResult.SuccessResult<*>?,
        failReason: String?
    ) {
        // attempts is cleared and currentAuction reset at the end even when no auction was
        // started, so every stored record is dropped either way.
        val auction = this.currentAuction
        val attempts = this.attempts
        if (auction != null) {
            val bids = auction.bids
            // Iterating a synchronizedMap needs its lock held so that concurrent puts cannot break
            // the loop.
            synchronized(attempts) {
                for ((key, info) in attempts) {
                    val isSameNetworkBidFrom =
                        (bidFromReused != null && key.adNetwork == bidFromReused.adNetwork)
                    run {
                        // For records of the reused bid's network, the one whose uuid equals the
                        // bid's requestId becomes the winner. Others that had a bid get "Low Bid
                        // Price", and those without a bid are left as they are.
                        if (isSameNetworkBidFrom) {
                            if (key.uuid == bidFromReused!!.requestId) {
                                info.isWinner = true
                            } else if (info.hasBid) {
                                info.failReason = "Low Bid Price"
                            }
                        } else {
                            // For other networks, a zero duration means no time was recorded yet,
                            // so the time up to this failure is used instead.
                            if (info.duration == 0L) {
                                info.duration = this.calendar.now() - info.startTime
                            }
                            // Finished attempts keep their own outcome. Only unfinished ones take
                            // failReason, and only when it is not null.
                            if (info.isFinished) {

                            } else if (failReason != null) {
                                info.failReason = failReason
                            }
                        }
                    }

                    // Every reported record gets the reused bid's auction info, or null when there
                    // is no reused bid.
                    info.adSource = bidFromReused?.ad?.impressionData?.auctionInfo
                    bids.add(info.build())
                }
            }
            this.attemptAnalytics.sendAttemptEvent(
                AuctionBidAttemptData(
                    auction.bidType,
                    auction.adType,
                    auction.impressionId,
                    auction.tmax,
                    bids
                )
            )
        }
        attempts.clear()
        this.currentAuction = null
    }

    override fun onAuctionFinish(bidFromReused: AttemptResult.SuccessResult<*>?) {
        val auction = this.currentAuction
        val attempts = this.attempts
        if (auction != null) {
            val bids = auction.bids
            // Finished records are first copied out under the lock, so they can be removed from
            // attempts afterwards without changing the map during iteration.
            val innerAttempts: MutableMap<AttemptKey, AttemptRecords.AttemptRecord> =
                LinkedHashMap<AttemptKey, AttemptRecords.AttemptRecord>()
            synchronized(attempts) {
                for ((key, value) in attempts) {
                    if (value.isFinished) {
                        innerAttempts.put(key, value)
                    }
                }
            }
            for ((key, info) in innerAttempts) {
                attempts.remove(key)
                // Here the winner is matched by ad unit id rather than by request id as in
                // onAuctionFail. Same-network records with a bid but another ad unit get "Low Bid
                // Price".
                if (bidFromReused != null && key.adNetwork == bidFromReused.adNetwork) {
                    if (key.adUnit == bidFromReused.adUnitId) {
                        info.isWinner = true
                    } else if (info.hasBid) {
                        info.failReason = "Low Bid Price"
                    }
                }

                info.adSource = bidFromReused?.ad?.impressionData?.auctionInfo
                bids.add(info.build())
            }
            this.attemptAnalytics.sendAttemptEvent(
                AuctionBidAttemptData(
                    auction.bidType,
                    auction.adType,
                    auction.impressionId,
                    auction.tmax,
                    bids
                )
            )
        }
        // The logged keys are the unfinished attempts, which stay in the map until a later close
        // call or clearAllAttempts.
        if (logSettings.enabled) {
            logSettings.logger.log(
                Level.FINE,
                tag + " onAuctionFinishWithBidsReuse bids left: " + attempts.keys
            )
        }
        this.currentAuction = null
    }

    override fun onResultReused(
        adapter: BidAdapter<*, *>,
        result: AttemptResult.SuccessResult<*>,
        price: Double?,
        cpm: Double,
        poundMode: PoundMode.PoundModeValue
    ) {
        val id = result.adUnitId
        val reused = result.reuseCount
        // A reuse count of zero is logged as severe, and nothing is recorded for it.
        if (reused == 0) {
            if (logSettings.enabled) {
                logSettings.logger.log(
                    Level.SEVERE,
                    tag + " on" + bidType.name + "ResultReused with reused==0: " + adapter.adNetwork + ", " + id + ". Reused: " + result.reuseCount
                )
            }
            return
        }
        if (logSettings.enabled) {
            logSettings.logger.log(
                Level.FINE,
                tag + " on" + bidType.name + "ResultReused: (" + adapter.adNetwork + ", " + id + "). Reused: " + result.reuseCount
            )
        }
        // The key takes the result's request id as its uuid, so onAuctionFail can mark this
        // attempt as the winner when the same result is passed as bidFromReused.
        val key = AttemptKey(result.adNetwork, id, result.requestId)

        // onLoadStart must run first, because onResult ignores keys that have no record.
        this.onLoadStart(
            adapter = adapter,
            key = key,
            price = price,
            cpm = cpm,
            poundMode = poundMode
        )

        // For a pound bid with a reuse count above zero, onResult then sets the start time to the
        // original load time and the duration to zero.
        this.onResult(result, key)
    }
}
