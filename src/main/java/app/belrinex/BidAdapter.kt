/*
 * Declares what an auction needs from a bid source. createAdapterFlow supplies the stream of
 * attempts, and the other two methods pass in the chosen network and a show flag.
 */
package app.belrinex

import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork
import impression.ImpressionId
import app.dalvavel.AttemptOwner
import app.dalvavel.AttemptResult
import app.dalvavel.BidParams
import adprice.Price
import dornenor.DalvaVelConfig
import kotlinx.coroutines.flow.Flow

/**
 * Adapter that turns one load request into a flow of attempt results, finishing within loadTimeout.
 */
internal interface BidAdapter<AdT : Ad, ParamsT : BidParams> : AttemptOwner {
    fun createAdapterFlow(
        config: DalvaVelConfig,
        impressionId: ImpressionId,
        dalvaVelState: DalvaVelPriorityState,
        price: Price?,
        stepEnabled: Boolean,
        params: ParamsT,
        loadTimeout: Long,
        reuseEnabled: Boolean
    ): Flow<AttemptResult<AdT>>

    fun onAdNetworkSelected(selected: AdNetwork)

    fun setCanShow(canShow: Boolean)
}

/**
 * AdaptersLoader is only another name for BidAdapter, so both spellings refer to the same type.
 */
internal typealias AdaptersLoader<AdT, ParamsT> = BidAdapter<AdT, ParamsT>

