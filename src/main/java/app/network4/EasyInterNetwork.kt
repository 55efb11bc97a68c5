package app.network4

import interstitiallog.InterstitialLog
import log.LogSettings

/**
 * Log settings of the interstitial network parts, such as the cross-promo fallback.
 */
object EasyInterNetwork {

    val INTERSTITIAL: LogSettings
        get() = InterstitialLog.logger
}
