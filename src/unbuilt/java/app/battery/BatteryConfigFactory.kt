/*
 * Builds a BatteryConfig from a config DTO. When the DTO carries a battery section,
 * RemoteConfigMapper.parse supplies the consumption settings. Otherwise, including for a null DTO,
 * a default ConsumptionConfigImpl from an empty builder is used.
 */
package app.battery

import config4.ConfigConverter
import app.config2.ConfigDto
import battery.ConsumptionConfigImpl
import battery.RemoteConfigMapper

class BatteryConfigFactory : ConfigConverter<BatteryConfig> {

    override fun convert(dto: ConfigDto?): BatteryConfig {
        return BatteryConfigImpl.Builder().run {
            if (dto?.battery != null) {
                consumptionConfig = RemoteConfigMapper.parse(dto)
            }
            // Fall back to the default consumption settings when the config has none
            BatteryConfigImpl(
                consumptionConfig = consumptionConfig ?: ConsumptionConfigImpl.Builder().build()
            )
        }
    }
}
