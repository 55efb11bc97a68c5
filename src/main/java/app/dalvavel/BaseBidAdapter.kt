/*
 * Gives network adapters a common post-bid load path. The provider's ad units, keyed by floor,
 * decide which unit a price buys. loadAd wraps the subclass's fetchBid with start and result
 * notifications to the attempt listener. Subclasses implement only fetchBid and can build errors
 * with createFailure; bid type, network, priority and price step all come from the provider.
 */
package app.dalvavel

import adprice.Price
import adproviders.AdNetworkProvider
import app.attempt.AttemptListener
import clock.Clock
import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import dornenor.PoundMode
import java.util.UUID

/**
 * A network's post-bid adapter: it picks the ad unit whose floor a price reaches and loads it
 * through [fetchBid], telling the auction's listener when the load starts and what it gave.
 */
internal abstract class BaseBidAdapter<ParamsT : BidParams, AdT : Ad, AdUnitT, ProviderT : AdNetworkProvider>(
    val adType: AdType,
    val provider: ProviderT,
    val calendar: Clock,
) : BidAdapter<ParamsT, AdT> {

    val clock: Clock get() = calendar

    val logger = DalvaVelLogs.logger

    val log = DalvaVelLogs.logger

    override val bidType: BidType get() = provider.bidType

    override val adNetwork: AdNetwork get() = provider.adNetwork

    override val priority: Int get() = provider.priority

    /**
     * The first key of the provider's navigable map is its lowest floor; with no units, the floor
     * is 0.0.
     */
    override val floor: Double get() = provider.adUnits().keys.firstOrNull() ?: 0.0

    override val isEnabled: Boolean get() = provider.isEnabled && provider.adUnits().isNotEmpty()

    override val isLoaded: Boolean get() = false

    override val priceStep: Double get() = provider.priceStep

    override val poundByDefault: Boolean get() = false

    /**
     * The highest ad unit floor that [price] reaches; null when it reaches none.
     */
    override fun priceFor(price: Double): Price? = provider.adUnits().floorKey(price)?.let(::Price)

    override suspend fun loadAd(
        price: Double,
        params: ParamsT,
        attemptListener: AttemptListener,
        autoReload: Boolean,
        floorBid: Price?,
        poundMode: PoundMode.PoundModeValue
    ): AttemptResult<AdT> {
        // floorEntry picks the highest floor at or below the price. With units at 1.0 and 5.0, a
        // price of 3.0 takes the 1.0 unit, and 0.5 takes none, so null is passed on.
        val adUnit = provider.adUnits().floorEntry(price)?.let { Price(it.key) to it.value }
        // Each attempt gets a fresh UUID, so repeated loads of one unit stay apart.
        val key = NetworkAttemptKey(adNetwork, adUnit?.second.orEmpty(), UUID.randomUUID())
        // onLoadStart comes before the fetch and onResult after it, both with the same key, so the
        // listener can pair start and result.
        attemptListener.onLoadStart(this, key, floorBid?.value, price, poundMode)
        val result = fetchBid(adUnit, params, calendar.now())
        // Only a success carries the request id, which ties it back to this attempt's key.
        if (result is AttemptResult.SuccessResult) result.requestId = key.uuid
        attemptListener.onResult(result, key)
        // fetchBid returns a star-projected result, so the cast to this adapter's ad type is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        return result as AttemptResult<AdT>
    }

    /**
     * Loads the ad unit (its floor and id; null when the price reaches none), asked at [startTime].
     */
    abstract suspend fun fetchBid(adUnit: Pair<Price, String>?, params: BidParams, startTime: Long): AttemptResult<*>

    /**
     * The error names this adapter's network and placement but carries no price.
     */
    fun createFailure(placementId: String, message: String): AttemptResult<AdT> =
        AttemptResult.ErrorResult(bidType, adNetwork, priority, placementId, null, message)
}
