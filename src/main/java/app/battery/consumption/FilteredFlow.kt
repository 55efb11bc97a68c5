/*
 * Turns each pair of consumption config and app state into one Boolean for the downstream
 * collector. The result is true only when the config is enabled and the state equals FOREGROUND.
 */
package app.battery.consumption

import applifecycle.ApplicationTracker
import battery.ConsumptionConfig
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
  private val downstream: FlowCollector<Boolean>
) : FlowCollector<Pair<ConsumptionConfig, Int>> {

  override suspend fun emit(value: Pair<ConsumptionConfig, Int>) {
    val (config, state) = value
    val result = if (config.isEnabled) {
      // Tracking runs only while the application reports state FOREGROUND (101)
      val stateMatches = state == ApplicationTracker.FOREGROUND
      if (stateMatches) {
        true
      } else {
        false
      }
    } else {
      false
    }

    // Every input pair produces an emission, so repeated identical values reach the downstream
    // collector unchanged.
    downstream.emit(result)
  }

}
