/*
 * Declares the battery config contract, which exposes only a consumption configuration.
 */
package app.battery

import battery.ConsumptionConfig

interface BatteryConfig {
    val consumptionConfig: ConsumptionConfig
}
