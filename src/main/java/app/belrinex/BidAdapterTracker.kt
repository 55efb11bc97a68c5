/*
 * Tracks adapter load flows for BidAdapterLoader. It takes network selections, resets, and price
 * updates before lookups, and it wraps new flows or returns existing ones.
 */
package app.belrinex

import app.dalvavel.AttemptOwner
import app.dalvavel.AttemptResult
import app.dalvavel.BidAdapter
import app.dalvavel.BidParams
import adprice.Price
import dornenor.PoundMode
import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.Flow

internal interface BidAdapterTracker<AdT : Ad, ParamsT : BidParams> : AttemptOwner {

    fun onAdNetworkEvent(adNetwork: AdNetwork)
    fun reset()
    fun createLoadFlow(
        adapter: BidAdapter<ParamsT, AdT>,
        timeout: Millis,
        downstream: Flow<AttemptResult<AdT>>,
        price: Price?,
        poundMode: PoundMode.PoundModeValue
    ): Flow<AttemptResult<AdT>>

    fun onPriceUpdate(price: Price?, callback: BidStateCallback)
    /**
     * A null result makes the loader build a fresh flow.
     */
    fun getLoadFlow(adapter: BidAdapter<ParamsT, AdT>): Flow<AttemptResult<AdT>>?

}
