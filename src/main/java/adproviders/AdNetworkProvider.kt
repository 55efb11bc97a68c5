/*
 * Describes how a network's banner source exposes its auction settings. BaseAdSource reads its
 * enabled state from the current ads config through ConfigProvider. Priority, step and ad units
 * come from its subclass's getSettings. bannerSettings builds these settings from a MAX bidding
 * config, mapping its single banner ad unit to floor 0.0 and an empty map when there is none.
 */
package adproviders

import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import java.util.TreeMap
import app.dalvavel.BidType
import com.lorrafen.ads.AdNetwork
import java.util.NavigableMap

/**
 * A network's side of a format's auctions: whether it bids, its ad units by floor (CPM), its price
 * step and priority.
 */
interface AdNetworkProvider {
    val bidType: BidType
    val adNetwork: AdNetwork
    val isEnabled: Boolean
    val priority: Int
    val priceStep: Double
    /**
     * Ordered by floor, ascending.
     */
    fun adUnits(): NavigableMap<Double, String>
}

/**
 * A banner source's settings from the ads config: its ad units by floor, price step, priority and
 * the extra parameters that its loads set.
 */
class BannerSettings(
    val adUnits: NavigableMap<Double, String>,
    val priceStep: Double,
    val priority: Int,
    val extraParams: Map<String, String>,
)

/**
 * A network's banner source on the current ads config ([provider] gives it).
 */
abstract class BaseAdSource(
    val provider: ConfigProvider,
    override val bidType: BidType,
    override val adNetwork: AdNetwork,
) : AdNetworkProvider {

    /**
     * Each of the three properties below calls this anew, so nothing is cached in the base class.
     */
    abstract fun getSettings(): BannerSettings

    override val isEnabled: Boolean
        get() = provider.get().bannerConfig?.dalvaVelConfig?.networks?.contains(adNetwork.networkName) != false

    override val priority: Int get() = getSettings().priority

    override val priceStep: Double get() = getSettings().priceStep

    override fun adUnits(): NavigableMap<Double, String> = getSettings().adUnits
}

/**
 * The ads config in force.
 */
fun interface ConfigProvider {
    /**
     * A fun interface, so a lambda returning the current config can be passed.
     */
    fun get(): AdsConfigDto
}

/**
 * The banner settings of a MAX bidding config: its one banner ad unit, which takes any price as
 * its floor, its step, priority (first priority where it gives none) and extra parameters.
 */
fun NetworksConfigDto.MaxConfigDto.DalvaVelConfigDto?.bannerSettings() = BannerSettings(
    TreeMap(this?.bannerAdUnit?.let { mapOf(0.0 to it) }.orEmpty()),
    this?.bannerStep ?: 0.0,
    this?.bannerPriority ?: 0,
    this?.bannerExtraParams.orEmpty(),
)
