/*
 * Fires when an Int metric's current value equals one of the values configured under this
 * trigger's id in the product trigger settings. It also writes the metric's current value into
 * JSON under that id.
 */
package metrics.triggers

import ads.LOGGER as MetricsLog
import com.google.gson.JsonObject
import metrics.Stateful
import triggers.TriggerSettingsConfig
import java.util.logging.Level

class IntEqualsTrigger(
    baseMetric: Stateful<Int>,
    override val key: MetricType.ProductTriggerId,
) : BaseProductTrigger<Int>(
    baseMetric,
) {
    override fun reset() = Unit

    override fun check(value: Margins<Int>, settings: TriggerSettingsConfig): ProductTriggerSpec<Int>? {
        val value = value.first

        // When the settings map or the id entry is absent, valuesList ends up null and check
        // returns null.
        val list = settings.productTriggers?.get(key.id)

        // Entries that are not Int are filtered out, so a configured 3.0 never matches the value
        // 3.
        val valuesList = settings.productTriggers?.let { settingsData ->
            list?.filterTo(mutableListOf()) { it is Int }
        }

        MetricsLog.log(Level.FINE) { "[ConfigTrigger] check fired $key. value $value against $valuesList" }

        // Only the first margin slot is compared. A configured 3 against a value of 3 gives
        // IntTriggerResult(key, 3, null, null).
        return valuesList?.firstOrNull { (it as Int?) == value }?.let { triggered ->
            IntTriggerResult(key, triggered as Int, null, null)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // noop
    }

    override fun addToJson(json: JsonObject) {
        val value = baseMetric.get().value

        val triggerId = key.id

        // Both the id and the current value must be non-null before the property is added.
        if (triggerId != null && value != null) {
            json.addProperty(triggerId, value)
        }
    }
}
