/*
 * Maps remote configuration to battery consumption settings. Only values present in the
 * battery.consumption section are set on a Builder, so missing values keep the builder defaults.
 */
package battery

import app.config2.ConfigDto
import config4.ConfigConverter
import configvalues.ConfigValues
import java.util.concurrent.TimeUnit

class RemoteConfigMapper : ConfigConverter<ConsumptionConfig?> {

    override fun convert(config: ConfigDto?): ConsumptionConfig? {
        // Never returns null, because parse builds a config even from a null input.
        return parse(config)
    }

    companion object {
        @JvmStatic
        fun parse(config: ConfigDto?): ConsumptionConfigImpl {
            val builder = ConsumptionConfigImpl.Builder()

            config?.battery?.consumption?.let { consumption ->
                consumption.enabled?.let { ConfigValues.toBoolean(it) }?.let { builder.isEnabled = it }

                // the remote value is given in seconds
                consumption.interval?.let {
                    // For example, an interval of 60 becomes 60000 ms before the builder validates
                    // it.
                    builder.trackingIntervalMillis = TimeUnit.SECONDS.toMillis(it.toLong())
                }
            }
            return builder.build()
        }
    }
}
