/*
 * Holds the trigger settings lists and product triggers, each null when absent from the config.
 */
package triggers

data class TriggerSettingsConfig(
        val interstitialImpression: List<Int>?,
        val interstitialImpressionNs: List<Int>?,
        val interstitialImpressionAll: List<Int>?,
        val interstitialNoFill: List<Int>?,
        val interstitialNoFillNs: List<Int>?,
        val interstitialNoFillAll: List<Int>?,
        val day: List<Int>?,
        val attributionBy: List<String>?,
        val productTriggers: Map<String, List<Any>>?
)
