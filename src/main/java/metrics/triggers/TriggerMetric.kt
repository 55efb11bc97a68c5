/*
 * Contract for a trigger over a metric of type T: clear state, save a lifetime baseline through a
 * preferences editor, test margins against the settings, and toggle whether it is enabled.
 */
package metrics.triggers

import android.content.SharedPreferences
import triggers.TriggerSettingsConfig
import kotlin.math.round

interface TriggerMetric<T> : Trigger<T> {
    fun reset()
    fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean
    fun check(value: Margins<T>, settings: TriggerSettingsConfig): ProductTriggerSpec<T>?
    fun setEnabled(enabled: Boolean)

    companion object {
        // Uses kotlin.math.round, which rounds ties to even. For example, 3.14159 becomes 314.159,
        // then 314.0, then 3.14.
        fun Double.roundTo2Decimals(): Double {
            return round(this * 100) / 100
        }
    }
}
