/*
 * Pairs the enabled flag with the parsed trigger settings.
 */
package triggers

data class TriggersConfig(
        val isEnabled: Boolean,
        val triggers: TriggerSettingsConfig
)
