/*
 * Fires when a String metric's current value equals one of the values configured under this
 * trigger's id in the product trigger settings. It also writes the metric's current value into
 * JSON under that id.
 */
package metrics.triggers

import ads.LOGGER as MetricsLog
import com.google.gson.JsonObject
import metrics.Stateful
import triggers.TriggerSettingsConfig
import java.util.logging.Level

class StringEqualsTrigger(
    baseMetric: Stateful<String>,
    override val key: MetricType.ProductTriggerId,
) : BaseProductTrigger<String>(
    baseMetric,
) {
    override fun reset() = Unit

    override fun check(value: Margins<String>, settings: TriggerSettingsConfig): ProductTriggerSpec<String>? {
        val value = value.first

        val list = settings.productTriggers?.get(key.id)

        // Only String entries are kept; a missing settings map or id yields null, and check then
        // returns null.
        val valuesList = settings.productTriggers?.let { settingsData ->
            list?.filterTo(mutableListOf()) { it is String }
        }

        MetricsLog.log(Level.FINE) { "[ConfigTrigger] check fired $key. value $value against $valuesList" }

        // Matching uses equals on the first margin slot. Every kept entry is a String, so a null
        // value matches nothing.
        return valuesList?.firstOrNull { it == value }?.let { triggered ->
            StringTriggerResult(key, triggered as String)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // noop
    }

    override fun addToJson(json: JsonObject) {
        val value = baseMetric.get().value

        val key = key.id

        json.addProperty(key, value)
    }
}
