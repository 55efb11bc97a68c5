/*
 * Tracks an Int metric against a stored baseline and reports the change since that baseline in up
 * to three slots. saveLifetime writes the baseline once and sets pending and active. While those
 * flags are set, buildChange puts the delta into the second and third slots. addToJson writes the
 * raw Int slots from computeChange under allKey, key and nsKey, skipping any missing key or value.
 */
package metrics.triggers

import android.content.SharedPreferences
import app.sharedprefs.PreferenceStore
import com.google.gson.JsonObject
import metrics.Metric

abstract class IntLifetimeMetric(
    baseMetric: Metric.Stateful<Int>,
    lifetimeStorage: PreferenceStore,
    override val key: MetricType,
) : BaseMetricTrigger<Int>(baseMetric) {
    /**
     * The current value comes first and the key name second, the reverse of the argument order in
     * the Double variant's getDouble call.
     */
    val storage = lifetimeStorage.getInt(baseMetric.get().value, key.name)

    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
        when {
            // The baseline is saved only once; the method returns true just when this call wrote
            // it.
            !storage.isSet -> {
                storage.write(lifetimeEditor, baseMetric.get().value)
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
        // The values are written unrounded, unlike the Double variant.
        val first = triggerPair?.first

        if (allKey != null && first != null) {
            json.addProperty(allKey, first)
        }

        val key = key.key
        val second = triggerPair?.second

        if (key != null && second != null) {
            json.addProperty(key, second)
        }

        val nsKey = this.key.nsKey
        val third = triggerPair?.third

        if (nsKey != null && third != null) {
            json.addProperty(nsKey, third)
        }
    }

    override fun buildChange(first: Int?, second: Int?, third: Int?): Margins<Int>? {
        val delta = when {
            // For example, a current value of 7 against a stored 4 gives a delta of 3. With
            // pending set, the result is Margins(3, 3, …), where the third slot is 3 if active is
            // set and third otherwise.
            first != null -> first - storage.get()
            else -> null
        }

        val shouldInitializeLifetime = pending
        val shouldResetSession = active

        return when {
            // Null means there is nothing to report: no delta, and each later slot is either
            // replaced by that null delta or null on its own.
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
