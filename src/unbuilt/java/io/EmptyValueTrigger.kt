/*
 * A TimestampMetric over a revenue history flow, preferences and a metric key. Its check returns
 * null for any margins value and config, so this metric never produces a trigger spec.
 */
package io

import triggers.TriggerSettingsConfig
import errors.ErrorInfo
import app.sharedprefs.PreferenceStoreImpl
import app.revenue.RevenueHistoryFlow
import triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec

class EmptyValueTrigger(revenueFlow: RevenueHistoryFlow, preferences: PreferenceStoreImpl, key: MetricType) :
    TimestampMetric(revenueFlow, preferences, key) {

    override fun check(
        value: Margins<ErrorInfo>,
        config: TriggerSettingsConfig
    ): ProductTriggerSpec<ErrorInfo>? {
        return null
    }
}
