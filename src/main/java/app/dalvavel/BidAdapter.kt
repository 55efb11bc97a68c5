package app.dalvavel

import com.lorrafen.ads.Ad
import androidx.annotation.AnyThread
import app.attempt.AttemptListener
import dornenor.PoundMode
import com.lorrafen.ads.AdNetwork
import adprice.Price

/**
 * Post bid adapter interface.
 *
 * @param ParamsT bid parameters object
 * @param AdT type of ad used in load
 */
internal interface BidAdapter<in ParamsT : BidParams, AdT : Ad>
    : AttemptOwner {

    /**
     * Ad network name.
     */
    val adNetwork: AdNetwork

    /**
     * Bid adapter priority.
     */
    val priority: Int

    /**
     * Bid floor price
     */
    val floor: Double

    /**
     * Bid adapter state.
     */
    val isEnabled: Boolean

    /**
     * Separate from isEnabled, so callers check both.
     */
    val isLoaded: Boolean

    /**
     * What a stepped price adds to the last one where the config gives no percent.
     */
    val priceStep: Double

    /**
     * Whether the adapter pounds its price where the config names no network.
     */
    val poundByDefault: Boolean

    /**
     * Callers must handle a null result for any price.
     */
    fun priceFor(price: Double): Price?

    @AnyThread
    suspend fun loadAd(
        price: Double,
        params: ParamsT,
        attemptListener: AttemptListener,
        autoReload: Boolean,
        floorBid: Price?,
        poundMode: PoundMode.PoundModeValue
    ): AttemptResult<AdT>
}
