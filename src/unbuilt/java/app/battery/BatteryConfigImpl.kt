/*
 * Immutable BatteryConfig holding one consumption config; its Builder only stages an optional
 * consumption config.
 */
package app.battery

import battery.ConsumptionConfig
import battery.ConsumptionConfigImpl

data class BatteryConfigImpl(
    override val consumptionConfig: ConsumptionConfig
) : BatteryConfig {
    class Builder {
        var consumptionConfig: ConsumptionConfigImpl? = null
    }
}
