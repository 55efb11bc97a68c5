/*
 * Holds battery consumption settings. Its Builder starts disabled with a five-minute interval and
 * passes the interval through ConfigValues.validate when building.
 */
package battery

import configvalues.ConfigValues
import kotlin.time.Duration.Companion.minutes

data class ConsumptionConfigImpl(
    override val isEnabled: Boolean,
    override val trackingIntervalMillis: Long
) : ConsumptionConfig {

    override fun toString(): String =
        "BatteryConsumptionConfigImpl(isEnabled=$isEnabled, trackingIntervalMillis=$trackingIntervalMillis)"

    class Builder {
        var isEnabled: Boolean = false
        var trackingIntervalMillis: Long = 5.minutes.inWholeMilliseconds

        /**
         * Casts the validate result to Number, so build throws if validate returns anything else.
         */
        fun build() = ConsumptionConfigImpl(
            isEnabled = isEnabled,
            trackingIntervalMillis = (ConfigValues.validate(trackingIntervalMillis, 30000L, false, null, 300000L, 14) as Number).toLong()
        )
    }
}
