/*
 * Builds one merged flow of ad load attempts for a bid type and ad unit across its enabled
 * adapters. Each adapter gets a base price, either stepped from the given price or taken from the
 * config floor, and that price may be expanded into a pound ladder. The ladder is wrapped in
 * AdapterLoadFlow and cut at the first error. With reuse on, the result is registered with, or
 * taken from, a lazily built tracker, which setCanShow(true) resets.
 */
package app.belrinex

import app.attempt.AttemptListener
import app.dalvavel.BidType
import app.dalvavel.DalvaVelLogs
import impression.ImpressionId
import app.dalvavel.AttemptOwner
import app.dalvavel.AttemptResult
import app.dalvavel.BidAdapter
import app.dalvavel.BidParams
import adprice.Price
import dornenor.DalvaVelConfig
import dornenor.PoundMode
import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdUnit
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformWhile

internal class BidAdapterLoader<AdT : Ad, ParamsT : BidParams>(
    override val bidType: BidType,
    internal val tag: String,
    internal val adUnit: AdUnit,
    private val bidAdapters: Set<BidAdapter<ParamsT, AdT>>,
    internal val attemptListener: AttemptListener
) : AdaptersLoader<AdT, ParamsT>, AttemptOwner {

    internal val logger = DalvaVelLogs.logger
    private val dispatcher = Dispatchers.Default

    /**
     * This is built on first access and then shared by every flow this loader creates.
     */
    private val controller by lazy {
        createBidAdapterTracker<AdT,ParamsT>(this)
    }

    override fun onAdNetworkSelected(adNetwork: AdNetwork) {
        controller.onAdNetworkEvent(adNetwork)
    }

    /**
     * Only true resets; false leaves tracker and attempts untouched.
     */
    override fun setCanShow(canShow: Boolean) {
        if (canShow) {
            controller.reset()
            attemptListener.clearAllAttempts()
        }
    }

    override fun createAdapterFlow(
        config: DalvaVelConfig,
        impressionId: ImpressionId,
        dalvaVelState: DalvaVelPriorityState,
        price: Price?,
        stepEnabled: Boolean,
        params: ParamsT,
        loadTimeout: Millis,
        reuseEnabled: Boolean,
    ): Flow<AttemptResult<AdT>> {
        // The returned empty flow completes at once with no attempts.
        if (bidAdapters.isEmpty() || !bidAdapters.any { it.isEnabled }) {
            logger.log(Level.CONFIG) { "$tag[${adUnit}] loader($impressionId) adapters disabled" }
            return emptyFlow()
        }

        val controller = controller
        if (reuseEnabled) {
            // This runs before any getLoadFlow lookup below.
            controller.onPriceUpdate(price, BidStateCallback(this))
        }
        logger.log(Level.CONFIG) { "$tag[${adUnit}] create ${bidType.name} flow. price=$price, stepEnabled=$stepEnabled, reuseEnabled=$reuseEnabled" }

        val adapterFlows = bidAdapters.filter { it.isEnabled }.map { adapter ->
            val cachedFlow = if (reuseEnabled) controller.getLoadFlow(adapter) else null

            // A flow returned by the tracker is used as-is, skipping all price resolution.
            cachedFlow ?: run {
                // if price was not loaded - load with config floor price
                val basePrice = if (price != null && !(price.value <= 0.0)) {
                    // A null, zero or negative price falls to config.minPrice instead.
                    if (stepEnabled) {
                        // if price is set and step enabled - resolve price step
                        val entry = if (config.priceFloorPercent.size == 1) {
                            // A single entry is used even if its key is above the price.
                            // Otherwise, "last not above" depends on entries iterating in
                            // ascending key order.
                            config.priceFloorPercent.entries.first()
                        } else {
                            // resolve step at the last config floor percent not above the price
                            config.priceFloorPercent.entries.lastOrNull { price.value >= it.key }
                        }
                        // When no entry matches, or the percent is not positive, the adapter's own
                        // priceStep is added.
                        if (entry != null && entry.value > 0.0) {
                            // Example: a 10 percent entry and price 2.0 give (0.1 + 1) * 2.0 =
                            // 2.2.
                            val steppedPrice = (entry.value / 100 + 1) * price.value
                            logger.log(Level.FINE) { "$tag[${adUnit}] priceStep percent: $entry: ${price.value} -> $steppedPrice" }
                            steppedPrice
                        } else {
                            // resolve step using adapter
                            price.value + adapter.priceStep
                        }
                    } else {
                        price.value
                    }
                } else {
                    config.minPrice
                }

                val poundConfig = config.poundConfig
                // && binds tighter than ||. Pound applies when the network list is empty and the
                // adapter pounds by default, or when the list names this adapter's network.
                val priceList = if (poundConfig.networks.isEmpty() && adapter.poundByDefault || poundConfig.networks.contains(adapter.adNetwork)) {
                    // resolve prices for pound enabled adapter
                    var firstPrice: Price? = null
                    // Each step adds its modifier to the previous resolved price, and a null from
                    // priceFor nulls every later step. Example: base 1.0, steps [0.5, 0.5] and
                    // identity priceFor give [1.0, 1.5, 2.0], and drop(1) leaves [1.5, 2.0]. If
                    // priceFor returns null for 1.5, the fallback is [1.5]. With no steps the list
                    // is empty and nothing loads.
                    poundConfig.steps
                        .scan<Double, Price?>(Price(basePrice)) { previousPrice, priceModifier ->
                            previousPrice?.let {
                                val newPrice = when (poundConfig.mode) {
                                    PoundMode.PoundModeValue.PriceStep -> it.value + priceModifier
                                }
                                // This keeps the first unresolved price for the all-null fallback.
                                if (firstPrice == null) {
                                    firstPrice = Price(newPrice)
                                }
                                val resolvedPrice = adapter.priceFor(newPrice)
                                logger.log(Level.FINE) { "$tag [${adapter.bidType.name}Pound][$adUnit] ${adapter.adNetwork} resolve price ${it.value} + $priceModifier = $newPrice -> $resolvedPrice" }
                                resolvedPrice
                            }
                        }.drop(1).filterNotNull().ifEmpty { firstPrice?.let { listOf(Price(it.value)) } ?: emptyList() }
                } else {
                    // return single price for pound disabled adapter
                    listOf(Price(basePrice))
                }

                priceList.withIndex().asFlow()
                    .onStart {
                        logger.log(Level.FINE) { "$tag [${bidType.name}Pound][$adUnit] ${adapter.adNetwork} base price $basePrice, prices $priceList" }
                    }.let { flow ->
                        AdapterLoadFlow(flow,
                            this@BidAdapterLoader,
                            dalvaVelState,
                            adapter,
                            poundConfig,
                            params,
                            reuseEnabled,
                            price,
                            priceList
                        )
                    }.transformWhile<AttemptResult<AdT>, AttemptResult<AdT>> { result ->
                        emit(result)
                        // The result is emitted first, and the ladder goes on to the next higher
                        // price only after a non-error result.
                        result !is AttemptResult.ErrorResult
                    }.let { flow ->
                        if (reuseEnabled) {
                            // The tracker receives the timeout and pound mode, and its returned
                            // flow replaces the local one.
                            controller.createLoadFlow(adapter, loadTimeout, flow, price, config.poundConfig.mode)
                        } else {
                            flow
                        }
                    }
            }
        }
        // merge collects all adapter flows concurrently, and flowOn moves that upstream work onto
        // Dispatchers.Default.
        return adapterFlows.merge().flowOn(dispatcher)
    }

}
