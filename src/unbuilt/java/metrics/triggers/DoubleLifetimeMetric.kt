/*
 * Tracks a revenue total against a stored baseline and reports the gain since that baseline in up
 * to three slots, rounded to two decimals in JSON. saveLifetime writes the baseline once and sets
 * pending and active. While those flags are set, buildChange copies the first slot's delta into
 * the second and third slots in place of their own values. addToJson goes through computeChange
 * and writes a slot only when both its key and its value exist.
 */
package metrics.triggers

import android.content.SharedPreferences
import app.revenue.RevenueTotalFlow
import app.sharedprefs.PreferenceStoreImpl
import com.google.gson.JsonObject
import g3.ErrorInfo
import metrics.triggers.TriggerMetric.Companion.roundTo2Decimals

abstract class DoubleLifetimeMetric(
    baseMetric: RevenueTotalFlow,
    lifetimeStorage: PreferenceStoreImpl,
    override val key: MetricType,
) : BaseMetricTrigger<ErrorInfo>(baseMetric) {
    /**
     * The store is read under key.name, with the current total passed as the second argument. That
     * argument is evaluated once, when the object is built.
     */
    val storage =
        lifetimeStorage.getDouble(key.name, baseMetric.get().value.value)

    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
        when {
            // The baseline is written only when none is stored yet; the method returns true in
            // that case and false otherwise.
            !storage.isSet -> {
                storage.write(lifetimeEditor, baseMetric.get().value.value)
                pending = true
                active = true

                return true
            }

            else -> return false
        }
    }

    override fun addToJson(json: JsonObject) {
        val triggerPair = computeChange(baseMetric.get())

        val allKey = key.allKey
        val first = triggerPair?.first?.value?.roundTo2Decimals()

        if (allKey != null && first != null) {
            json.addProperty(allKey, first)
        }

        val key = key.key
        val second = triggerPair?.second?.value?.roundTo2Decimals()

        if (key != null && second != null) {
            json.addProperty(key, second)
        }

        val nsKey = this.key.nsKey
        val third = triggerPair?.third?.value?.roundTo2Decimals()

        if (nsKey != null && third != null) {
            json.addProperty(nsKey, third)
        }
    }

    override fun buildChange(
        first: ErrorInfo?,
        second: ErrorInfo?,
        third: ErrorInfo?,
    ): Margins<ErrorInfo>? {
        val delta = when {
            // For example, a total of 12.50 against a stored 10.00 gives a delta of 2.50. A null
            // first value gives no delta.
            first != null -> ErrorInfo(first.value - storage.get())
            else -> null
        }

        val shouldInitializeLifetime = pending
        val shouldResetSession = active

        return when {
            // The result is null only when no slot would carry a value: the delta is null, and
            // second and third are each either replaced by that null delta because their flag is
            // set, or are null themselves.
            delta == null && (shouldInitializeLifetime || second == null) && (shouldResetSession || third == null) -> null
            else -> Margins(
                delta,
                when {
                    shouldInitializeLifetime -> delta
                    else -> second
                },
                when {
                    shouldResetSession -> delta
                    else -> third
                },
            )
        }
    }
}
