/*
 * Fires a trigger when an Int metric's margins match configured interstitial impression values.
 * Each of the three margins is checked against its own config list. Any match returns an
 * IntTriggerResult that holds the matched values; no match returns null.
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

class PrimaryIntMatchTrigger(stateful: Stateful, storage: PreferenceStore, key: MetricType) : IntLifetimeMetric(stateful, storage, key) {

    override fun check(value: Margins<Int>, config: TriggerSettingsConfig): ProductTriggerSpec<Int>? {
        val log = SdkLogging.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[ConfigTrigger] check fired $key. value $value")
        }
        // A null config list makes the lookup null, and so does a list with no equal entry. For
        // example, if value.current is 3 and interstitialImpression contains 3, impression becomes
        // 3.
        val impressionAll = config.interstitialImpressionAll?.firstOrNull { it == value.all }
        val impression = config.interstitialImpression?.firstOrNull { it == value.current }
        val impressionNs = config.interstitialImpressionNs?.firstOrNull { it == value.ns }
        // One match is enough. Slots without a match stay null in the result; with only current
        // matching 3, the result is IntTriggerResult(key, null, 3, null).
        if (impressionAll != null || impression != null || impressionNs != null) {
            return IntTriggerResult(key, impressionAll, impression, impressionNs)
        }
        return null
    }
}
