/*
 * Fires a trigger when an Int metric's margins match the configured interstitial no-fill values.
 * The all, current and ns margins are each checked against their own list. It returns an
 * IntTriggerResult holding whatever matched, or null when nothing did.
 */
package io

import triggers.TriggerSettingsConfig
import java.util.logging.Level
import logging.SdkLogging
import metrics.Stateful
import app.sharedprefs.PreferenceStore
import metrics.triggers.IntLifetimeMetric
import metrics.triggers.IntTriggerResult
import triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec

class SecondaryIntMatchTrigger(stateful: Stateful, storage: PreferenceStore, key: MetricType) : IntLifetimeMetric(stateful, storage, key) {

    override fun check(value: Margins<Int>, config: TriggerSettingsConfig): ProductTriggerSpec<Int>? {
        val log = SdkLogging.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[ConfigTrigger] check fired $key. value $value")
        }
        // A missing list, or a list with no equal entry, leaves that slot null.
        val fillAll = config.interstitialNoFillAll?.firstOrNull { it == value.all }
        val fill = config.interstitialNoFill?.firstOrNull { it == value.current }
        val fillNs = config.interstitialNoFillNs?.firstOrNull { it == value.ns }
        // For example, if only ns equals 5 in interstitialNoFillNs, the result is
        // IntTriggerResult(key, null, null, 5).
        if (fillAll != null || fill != null || fillNs != null) {
            return IntTriggerResult(key, fillAll, fill, fillNs)
        }
        return null
    }
}
