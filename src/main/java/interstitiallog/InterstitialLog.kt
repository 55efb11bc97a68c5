/*
 * Holds the interstitial log settings; instance and logger return the same object.
 */
package interstitiallog

import log.LogSettings

/**
 * Log settings of the interstitials, beneath the ads module's.
 */
object InterstitialLog {

    val logger = LogSettings("Interstitial", "com.lorrafen.ads.interstitial")

    val instance: LogSettings
        get() = logger
}
