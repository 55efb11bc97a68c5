/*
 * Runs each event's name and params through one ParamsTransformer created from the ConfigHolder at
 * construction, and the value returned by transform is discarded.
 */
package analytics.ets.params

import analytics.ets.config.ConfigHolder
import analytics.ets.event.EtsEvent
import analytics.ets.optimizer.ParamsTransformer

class EtsParamsOptimizer(configHolder: ConfigHolder
) : EventParamsModifier {

    private val optimizer = ParamsTransformer(configHolder)

    override suspend fun modify(event: EtsEvent) {
        optimizer.transform(event.name, event.params)
    }
}
