/*
 * Derives revenue-per-impression averages for three scopes: lifetime, session and not-seen
 * sessions. saveLifetime stores a revenue and impression baseline once and sets pending and
 * active. combineValues then divides the revenue gained since that baseline by the impressions
 * gained since it. addProperties rounds each of the three values to two decimals and writes it
 * only when both the key and the value exist.
 */
package io

import android.content.SharedPreferences
import app.revenue.CounterFlow
import app.revenue.RevenueTotalFlow
import app.sharedprefs.PreferenceStoreImpl
import com.google.gson.JsonObject
import g3.ErrorInfo
import metrics.triggers.BaseMetricTrigger
import metrics.triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.roundTo2Decimals

abstract class RevenueImpressionMetric(
        private val baseRevenueMetric: RevenueTotalFlow,
        baseImpressionMetric: CounterFlow,
        lifetimeStorage: PreferenceStoreImpl,
        override val key: MetricType,
) : BaseMetricTrigger<Margins<ErrorInfo>>(baseRevenueMetric) {
    private val impressionMetric = baseImpressionMetric
    /**
     * The revenue and impression baselines are stored under the MetricType name with _rev and _imp
     * suffixes.
     */
    private val revenueStorage = lifetimeStorage.getDouble(key.name + "_rev", baseRevenueMetric.a().first.value)
    private val impressionStorage = lifetimeStorage.getInt(baseImpressionMetric.a().first, key.name + "_imp")

    override fun saveLifetime(editor: SharedPreferences.Editor): Boolean {
        // The baseline is written only once; if the revenue entry already exists, nothing is saved
        // and false is returned.
        if (!revenueStorage.exists()) {
            val revenue = baseRevenueMetric.a().first.value
            val impressions = impressionMetric.a().first

            revenueStorage.write(editor, revenue)
            impressionStorage.write(editor, impressions)

            // With pending and active set, combineValues reports the lifetime average in the
            // session and not-seen slots as well.
            pending = true
            active = true

            return true
        }

        return false
    }

    override fun addProperties(properties: JsonObject) {
        val withChange = withChange(baseRevenueMetric.a())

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

    override fun combineValues(lifetime: ErrorInfo?, session: ErrorInfo?, notSeenSessions: ErrorInfo?): Margins<ErrorInfo>? {
        val (impressions, imp1, imp2) = impressionMetric.a()
        // These are the impressions gained since the baseline; e.g. 120 now minus 100 stored gives
        // 20.
        val deltaImpressions = impressions - impressionStorage.get()

        val calculatedLifetime = when {
            // A zero delta would divide by zero, so lifetime stays null. For example, revenue 5.0
            // over a stored 3.0 with 20 new impressions gives 0.1.
            deltaImpressions != 0 && lifetime != null -> {
                val deltaRevenue = lifetime.value - revenueStorage.get()
                ErrorInfo(deltaRevenue / deltaImpressions)
            }
            else -> null
        }

        val sessionStart = when {
            pending -> calculatedLifetime
            // Otherwise the session revenue is divided by the session impressions; this is skipped
            // when they are null or zero.
            imp1 != null && imp1 != 0 && session != null -> ErrorInfo(session.value / imp1)
            else -> null
        }

        val notSeenSessionsStart = when {
            active -> calculatedLifetime
            imp2 != null && imp2 != 0 && notSeenSessions != null -> ErrorInfo(notSeenSessions.value / imp2)
            else -> null
        }

        // When all three values are null there is nothing to report, so null is returned rather
        // than an empty Margins.
        if (calculatedLifetime == null && sessionStart == null && notSeenSessionsStart == null) return null

        return Margins(calculatedLifetime, sessionStart, notSeenSessionsStart)
    }
}
