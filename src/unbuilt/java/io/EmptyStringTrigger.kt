/*
 * A RevenueImpressionMetric fed by revenue and counter flows, preferences and a metric key. Its
 * check ignores both the margins and the config and always returns null, so it yields no trigger
 * spec.
 */
package io

import triggers.TriggerSettingsConfig
import errors.ErrorInfo
import app.sharedprefs.PreferenceStoreImpl
import app.revenue.CounterFlow
import app.revenue.RevenueTotalFlow
import triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec

class EmptyStringTrigger(revenueFlow: RevenueTotalFlow, counterFlow: CounterFlow, preferences: PreferenceStoreImpl, key: MetricType) :
    RevenueImpressionMetric(revenueFlow, counterFlow, preferences, key) {

    override fun check(value: Margins<ErrorInfo>, config: TriggerSettingsConfig): ProductTriggerSpec<ErrorInfo>? {
        return null
    }
}
