/*
 * Turns the day tracker's day counts into trigger margins and matches them against the configured
 * days, but only on the first start. Day values reach collectors through DayTriggerFlow, and check
 * compares the first slot with settings.day. addProperties reports the day count, or -1 outside
 * the first start. Enabling, reset and lifetime saving do nothing here.
 */
package io

import android.content.SharedPreferences
import co.TriggerLogHolder
import com.google.gson.JsonObject
import day.DayTracker
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import metrics.triggers.IntTriggerResult
import metrics.triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec
import metrics.triggers.TriggerMetric
import triggers.TriggerSettingsConfig

class DayTrigger(private val dayTracker: DayTracker) : TriggerMetric<Int> {
    override val key: MetricType = MetricType.Day

    override fun getFlow(): Flow<Margins<Int>> = flow

    /**
     * buffer(1) lets the tracker hand over one value without waiting for a slow collector.
     */
    private val flow = DayTriggerFlow(dayTracker.daysFlow.buffer(1), this)

    override fun check(value: Margins<Int>, settings: TriggerSettingsConfig): ProductTriggerSpec? {
        val currentValue = value.first
        if (dayTracker.isFirstStart) {
            TriggerLogHolder.trigger.log(Level.FINE) { "[ConfigTrigger] check fired $key. value ${value.first}" }
            // Returns the first configured day equal to the current value; e.g. settings.day [3,
            // 7] with value 7 gives a result for 7, while no match or null settings gives null.
            return settings.day?.firstOrNull { it == currentValue }?.let { IntTriggerResult(key, it, null, null) }
        }

        return null
    }

    override fun setEnabled(enabled: Boolean) {}

    override fun reset() {}

    override fun addProperties(properties: JsonObject) {
        val days = if (dayTracker.isFirstStart) dayTracker.days else -1
        key.allKey?.let {
            properties.addProperty(it, days)
        }
    }

    override fun saveLifetime(editor: SharedPreferences.Editor): Boolean = false
}
