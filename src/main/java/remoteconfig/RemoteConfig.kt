/*
 * Flattens the ads config's cross-promo section into caps, using zero and empty defaults wherever
 * the section is absent.
 */
package remoteconfig

import app.config2.AdsConfigDto
import util.asBoolean

/**
 * The cross-promo interstitial's caps: on where the ads config turns cross-promo on and its
 * interstitial section lists its placements; it shows from the [sessionCount]th session and after
 * [minImpressionCount] interstitials, at most [userCap] times, no sooner than [impressionDelay]
 * seconds after the last, or (with [impressionEveryN]) on every nth interstitial, only on the exact
 * multiples when [isEveryNStrict].
 */
data class RemoteConfig(
    val isEnabled: Boolean,
    val placements: Set<String>,
    val sessionCount: Int,
    val minImpressionCount: Int,
    val userCap: Int,
    val impressionDelay: Int,
    val impressionEveryN: Int,
    val isEveryNStrict: Boolean,
) {
    companion object {
        fun from(ads: AdsConfigDto): RemoteConfig {
            // caps is null when either the interstitial section or its cross-promo part is
            // missing.
            val caps = ads.interstitialConfig?.lanviTecConfig
            // isEnabled needs both the ads config's flag and a caps section; without caps every
            // number is 0 and placements are empty. passEnabled true makes the every-nth rule
            // non-strict.
            return RemoteConfig(
                isEnabled = asBoolean(false, ads.lanviTecAdsConfig?.isEnabled) && caps != null,
                placements = caps?.placements.orEmpty(),
                sessionCount = caps?.sessionCount ?: 0,
                minImpressionCount = caps?.impressionCount ?: 0,
                userCap = caps?.userCap ?: 0,
                impressionDelay = caps?.impressionDelay ?: 0,
                impressionEveryN = caps?.impressionEveryN ?: 0,
                isEveryNStrict = !asBoolean(false, caps?.passEnabled),
            )
        }
    }
}
