/*
 * Fires when a Double metric's current value equals one of the values configured under this
 * trigger's id in the product trigger settings. It also writes the metric's current value into
 * JSON under that id.
 */
package metrics.triggers

import ads.LOGGER as MetricsLog
import com.google.gson.JsonObject
import metrics.Stateful
import triggers.TriggerSettingsConfig
import java.util.logging.Level

class DoubleEqualsTrigger(
    baseMetric: Stateful<Double>,
    override val key: MetricType.ProductTriggerId,
) : BaseProductTrigger<Double>(
    baseMetric,
) {
    override fun reset() = Unit

    override fun check(
        value: Margins<Double>,
        settings: TriggerSettingsConfig,
    ): ProductTriggerSpec<Double>? {
        val value = value.first

        // A missing settings map or a missing id makes valuesList null, and check then returns
        // null.
        val list = settings.productTriggers?.get(key.id)

        // Entries of any type other than Double are dropped from the configured list before
        // matching.
        val valuesList = settings.productTriggers?.let { settingsData ->
            list?.filterTo(mutableListOf()) { it is Double }
        }

        MetricsLog.log(Level.FINE) { "[ConfigTrigger] check fired $key. value $value against $valuesList" }

        // Only the first margin slot is compared. A configured 2.5 against a value of 2.5 returns
        // a result that carries 2.5 in its first slot.
        return valuesList?.firstOrNull { (it as Double?) == value }?.let { triggered ->
            DoubleTriggerResult(key, triggered as Double)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // noop
    }

    override fun addToJson(json: JsonObject) {
        val value = baseMetric.get().value

        val triggerId = key.id

        // The property is written only when both the id and the current value are non-null.
        if (triggerId != null && value != null) {
            json.addProperty(triggerId, value)
        }
    }
}
