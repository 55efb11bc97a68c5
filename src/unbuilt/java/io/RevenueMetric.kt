/*
 * Revenue-per-impression metric that only records and reports values: check always returns null,
 * so it never yields a trigger spec.
 */
package io

import app.revenue.CounterFlow
import app.revenue.RevenueTotalFlow
import app.sharedprefs.PreferenceStoreImpl
import g3.ErrorInfo
import metrics.triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec
import triggers.TriggerSettingsConfig

class RevenueMetric(
        baseRevenueMetric: RevenueTotalFlow,
        impressionMetric: CounterFlow,
        dataStorage: PreferenceStoreImpl,
        key: MetricType,
) : RevenueImpressionMetric(baseRevenueMetric, impressionMetric, dataStorage, key) {
    override fun check(value: Margins<ErrorInfo>, settings: TriggerSettingsConfig): ProductTriggerSpec? = null
}
