/*
 * A DoubleLifetimeMetric built from a revenue total flow, preferences and a metric key. Its check
 * never fires: for every margins value and config it returns null, so no trigger spec is produced.
 */
package io

import triggers.TriggerSettingsConfig
import errors.ErrorInfo
import app.sharedprefs.PreferenceStoreImpl
import app.revenue.RevenueTotalFlow
import metrics.triggers.DoubleLifetimeMetric
import triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec

class EmptyStateTrigger(revenueFlow: RevenueTotalFlow, preferences: PreferenceStoreImpl, key: MetricType) :
    DoubleLifetimeMetric(revenueFlow, preferences, key) {

    override fun check(
        value: Margins<ErrorInfo>,
        config: TriggerSettingsConfig
    ): ProductTriggerSpec<ErrorInfo>? {
        return null
    }
}
