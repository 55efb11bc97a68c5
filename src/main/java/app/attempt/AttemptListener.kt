/*
 * Declares the callbacks an attempt tracker receives over one auction. startAuction opens the
 * auction, and onLoadStart and onResult (or onResultReused) record each network attempt by key.
 * The auction is then closed by onAuctionFail or onAuctionFinish, each given the optional reused
 * bid that won.
 */
package app.attempt

import app.dalvavel.AttemptOwner
import app.dalvavel.NetworkAttemptKey as AttemptKey
import app.dalvavel.AttemptResult
import app.dalvavel.BidAdapter
import dornenor.PoundMode
import impression.ImpressionId

internal interface AttemptListener : AttemptOwner {

    fun clearAllAttempts()

    fun startAuction(impressionId: ImpressionId, tmax: Long)

    fun onResult(answer: AttemptResult<*>, key: AttemptKey)
    fun onLoadStart(
        adapter: BidAdapter<*, *>,
        key: AttemptKey,
        price: Double?,
        cpm: Double,
        poundMode: PoundMode.PoundModeValue
    )
    /**
     * failReason, when given, becomes the fail reason of attempts that never reported a result.
     */
    fun onAuctionFail(
        bidFromReused: AttemptResult.SuccessResult<*>?,
        failReason: String?
    )

    /**
     * Unlike onAuctionFail, this takes no fail reason. The tracker reports and removes only
     * attempts that already have a result.
     */
    fun onAuctionFinish(bidFromReused: AttemptResult.SuccessResult<*>?)
    fun onResultReused(
        adapter: BidAdapter<*, *>,
        result: AttemptResult.SuccessResult<*>,
        price: Double?,
        cpm: Double,
        poundMode: PoundMode.PoundModeValue
    )
}
