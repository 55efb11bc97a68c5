/*
 * Turns a possibly null config DTO into a TriggersConfig, copying module and product trigger
 * values through null-safe calls so that a missing DTO or section gives nulls rather than an
 * exception.
 */
package triggers

import app.config2.ConfigDto
import config4.ConfigConverter
import configutil.ValueUtils

internal class TriggersConfigParser : ConfigConverter<TriggersConfig> {
    override fun convert(configDto: ConfigDto?): TriggersConfig {
        val triggersConfig = configDto?.triggers

        val config = triggersConfig?.config
        // Every field is null when the DTO, its triggers section or its config is missing, yet
        // this object is still always built.
        val triggerSettingsConfig = TriggerSettingsConfig(
            interstitialImpression = config?.moduleTriggers?.interstitialImpression,
            interstitialImpressionNs = config?.moduleTriggers?.interstitialImpressionNs,
            interstitialImpressionAll = config?.moduleTriggers?.interstitialImpressionAll,
            interstitialNoFill = config?.moduleTriggers?.interstitialNoFill,
            interstitialNoFillNs = config?.moduleTriggers?.interstitialNoFillNs,
            interstitialNoFillAll = config?.moduleTriggers?.interstitialNoFillAll,
            day = config?.moduleTriggers?.day,
            attributionBy = config?.moduleTriggers?.attributionBy,
            productTriggers = config?.productTriggers,
        )

        return TriggersConfig(
            isEnabled = ValueUtils.toBoolean(false, triggersConfig?.enabled),
            triggers = triggerSettingsConfig,
        )
    }
}
