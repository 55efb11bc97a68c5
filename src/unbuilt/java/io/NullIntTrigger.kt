/*
 * An IntLifetimeMetric over a stateful source and a preference store whose check never fires. It
 * returns null for every margins value and config, so it produces no trigger spec.
 */
package io

import triggers.TriggerSettingsConfig
import metrics.Stateful
import app.sharedprefs.PreferenceStore
import metrics.triggers.IntLifetimeMetric
import triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec

class NullIntTrigger(stateful: Stateful, storage: PreferenceStore, key: MetricType) :
    IntLifetimeMetric(stateful, storage, key) {

    override fun check(value: Margins<Int>, config: TriggerSettingsConfig): ProductTriggerSpec<Int>? {
        return null
    }
}
