/*
 * Gives the interstitial log settings, read afresh from InterstitialLog on every access.
 */
package app.network4

import interstitiallog.InterstitialLog
import log.LogSettings

/**
 * The ads module's log settings by format.
 */
object AdsLogger {

    val interstitial: LogSettings
        get() = InterstitialLog.logger
}
