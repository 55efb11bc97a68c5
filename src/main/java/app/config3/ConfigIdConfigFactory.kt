/*
 * Builds a ConfigIdConfig from the DTO's triggers.pConfigId; a null DTO or null triggers gives a
 * null configId.
 */
package app.config3

import config4.ConfigConverter
import app.config2.ConfigDto

class ConfigIdConfigFactory : ConfigConverter<ConfigIdConfig> {

    override fun convert(dto: ConfigDto?): ConfigIdConfig {
        val triggers = dto?.triggers
        return ConfigIdConfig(
            configId = triggers?.pConfigId
        )
    }

}
