/*
 * Runs one adapter's pound price ladder as a cold flow. Each collection collects the indexed
 * upstream prices one at a time, in order. For each price it may raise the shared max-priority
 * counter in DalvaVelPriorityState. It then either calls adapter.loadAd or builds an error result,
 * and emits that result before taking the next price.
 */
package app.belrinex

import app.dalvavel.AttemptResult
import app.dalvavel.BidAdapter
import app.dalvavel.BidParams
import adprice.Price
import app.dalvavel.DalvaVelLogs
import dornenor.PoundMode
import com.lorrafen.ads.Ad
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.logging.Level

internal class AdapterLoadFlow<AdT : Ad, ParamsT : BidParams> constructor(
    private val upstream: Flow<IndexedValue<Price>>,
    private val loader: BidAdapterLoader<AdT, ParamsT>,
    private val dalvaVelState: DalvaVelPriorityState,
    private val adapter: BidAdapter<ParamsT, AdT>,
    private val priceRule: PoundMode,
    private val params: ParamsT,
    private val reuseEnabled: Boolean,
    private val price: Price?,
    private val prices: List<Price>
) : Flow<AttemptResult<AdT>> {
    /**
     * Nothing loads until collected, and each collect builds a fresh collector over the same
     * upstream.
     */
    override suspend fun collect(collector: FlowCollector<AttemptResult<AdT>>) {

        upstream.collect(AdapterLoadCollector(collector, loader, dalvaVelState, adapter, priceRule, params, reuseEnabled, price, prices ))
    }

    private class AdapterLoadCollector<AdT : Ad, ParamsT : BidParams>(
        private val downstream: FlowCollector<AttemptResult<AdT>>,
        private val loader: BidAdapterLoader<AdT, ParamsT>,
        private val dalvaVelState: DalvaVelPriorityState,
        private val adapter: BidAdapter<ParamsT, AdT>,
        private val priceRule: PoundMode,
        private val params: ParamsT,
        private val reuseEnabled: Boolean,
        private val price: Price?,
        private val prices: List<Price>
    ) : FlowCollector<IndexedValue<Price>> {
        override suspend fun emit(value: IndexedValue<Price>) {
            loader.apply {
                logger.log(Level.FINE) {
                    "$tag [${bidType.name}Pound][$adUnit][${value.index + 1}/${prices.size}] ${adapter.adNetwork} load with price ${value.value.value}"
                }
            }
            // increment the max priority bids left when loading a max priority adapter
            adapter.priority.let {
                // Matches only when nextPriority is non-null and equals the adapter's priority. It
                // runs once per price, before the skip check, so a three-price ladder adds three
                // even if every load is skipped.
                dalvaVelState.nextPriority?.takeIf { priority -> it == priority }?.let { priority ->
                    val maxLeft = dalvaVelState.maxPriorityLeft.addAndGet(1)
                    DalvaVelLogs.logger.log(Level.FINE) { "[DalvaVelPriority] ${dalvaVelState.name} max priority bids inc. Left: $maxLeft" }
                }
            }
            loader.apply {
                val loadPrice = value.value.value
                // Reuse bypasses this gate, and currentPriority is read again for each price: with
                // currentPriority 5, a priority-3 adapter is skipped while priority 5 or 7 loads.
                val result = if (reuseEnabled || adapter.priority >= dalvaVelState.currentPriority.get()) {
                    adapter.loadAd(loadPrice, params, this.attemptListener, reuseEnabled, price, priceRule.mode)
                } else {
                    // load request is skipped by priority
                    logger.log(Level.FINE) { "$tag $adUnit adapter loading skipped by priority" }
                    // This ends the adapter's ladder, because the loader's transformWhile stops
                    // after the first ErrorResult.
                    AttemptResult.ErrorResult(this.bidType, adapter.adNetwork, adapter.priority, "", null, "Invalid request.")
                }
                downstream.emit(result)
            }
        }
    }
}
