/*
 * Reports the latest revenue-history price for three scopes, using a stored timestamp as the
 * lifetime baseline. saveLifetime writes the current time once and sets pending and active.
 * combineValues then takes the last record newer than that time for lifetime and reuses it for
 * session and not-seen sessions while those flags are set. diffValues counts a history as changed
 * only when its last price differs, and addProperties writes the rounded values.
 */
package io

import android.content.SharedPreferences
import app.revenue.RevenueHistoryFlow
import app.revenue.RevenueHistoryRecord
import app.sharedprefs.PreferenceStoreImpl
import com.google.gson.JsonObject
import g3.ErrorInfo
import metrics.triggers.BaseMetricTrigger
import metrics.triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.roundTo2Decimals

abstract class TimestampMetric(
        private val baseMetric: RevenueHistoryFlow,
        lifetimeStorage: PreferenceStoreImpl,
        override val key: MetricType,
) : BaseMetricTrigger<Margins<ErrorInfo>>(baseMetric) {
    /**
     * The baseline timestamp entry is keyed by the bare MetricType name.
     */
    private val timestampStorage = lifetimeStorage.getLong(System.currentTimeMillis(), key.name)

    override fun saveLifetime(editor: SharedPreferences.Editor): Boolean {
        // Only the first call writes; later calls return false and keep the original baseline
        // time.
        if (!timestampStorage.exists()) {
            val history = baseMetric.a().first

            timestampStorage.write(editor, System.currentTimeMillis())

            pending = true
            active = true

            return true
        }

        return false
    }

    override fun addProperties(properties: JsonObject) {
        val withChange = withChange(baseMetric.a())

        val allKey = key.allKey
        val allValue = withChange?.first?.value?.roundTo2Decimals()
        if (allKey != null && allValue != null) properties.addProperty(allKey, allValue)

        val lifetimeKey = key.lifetimeKey
        val lifetimeValue = withChange?.second?.value?.roundTo2Decimals()
        if (lifetimeKey != null && lifetimeValue != null) properties.addProperty(lifetimeKey, lifetimeValue)

        val notSeenSessionsKey = key.notSeenSessionsKey
        val notSeenSessionsValue = withChange?.third?.value?.roundTo2Decimals()
        if (notSeenSessionsKey != null && notSeenSessionsValue != null) properties.addProperty(notSeenSessionsKey, notSeenSessionsValue)
    }

    override fun diffValues(old: List<RevenueHistoryRecord>?, new: List<RevenueHistoryRecord>?): List<RevenueHistoryRecord>? {
        // Only the last record of each list is compared, by its price wrapped in ErrorInfo. When
        // they differ the whole new list is returned, otherwise null.
        if (old?.lastOrNull()?.let { ErrorInfo(it.price) } != new?.lastOrNull()?.let { ErrorInfo(it.price) }) {
            return new
        }

        return null
    }

    override fun combineValues(lifetime: List<RevenueHistoryRecord>?, session: List<RevenueHistoryRecord>?, notSeenSessions: List<RevenueHistoryRecord>?): Margins<ErrorInfo>? {
        val lifetimeTimestamp = timestampStorage.get()
        // findLast picks the last record in list order that is strictly after the baseline. For
        // example, baseline 1000 with records at 900 and 1200 yields the 1200 price, and no later
        // record yields null.
        val lifetimeValue = lifetime?.findLast { it.time > lifetimeTimestamp }?.let { ErrorInfo(it.price) }
        val sessionValue = when {
            pending -> lifetimeValue
            else -> session?.lastOrNull()?.let { ErrorInfo(it.price) }
        }
        val notSeenSessionsValue = when {
            active -> lifetimeValue
            else -> notSeenSessions?.lastOrNull()?.let { ErrorInfo(it.price) }
        }

        // When all three values are null there is nothing to report, so null is returned.
        if (lifetimeValue == null && sessionValue == null && notSeenSessionsValue == null) return null

        return Margins(lifetimeValue, sessionValue, notSeenSessionsValue)
    }
}
