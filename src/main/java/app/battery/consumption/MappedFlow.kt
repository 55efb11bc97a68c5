/*
 * Projects each BatteryConfig from the upstream flow to its consumptionConfig in the same order,
 * collecting upstream anew for every collect call.
 */
package app.battery.consumption

import app.battery.BatteryConfig
import battery.ConsumptionConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
  private val upstream: Flow<BatteryConfig>
) : Flow<ConsumptionConfig> {

  override suspend fun collect(collector: FlowCollector<ConsumptionConfig>) {
    upstream.collect {
      collector.emit(it.consumptionConfig)
    }
  }
}
