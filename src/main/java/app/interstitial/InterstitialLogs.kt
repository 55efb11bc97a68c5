package app.interstitial

import interstitiallog.InterstitialLog
import log.LogSettings

/**
 * The interstitials' log, where the controller tells of shows and loads.
 */
internal val Logger4: LogSettings
    get() = InterstitialLog.logger

/**
 * The log of the checks that answer whether an interstitial is ready, which the game asks often.
 */
internal val CommonLog = LogSettings("InterstitialReady", "com.lorrafen.ads.interstitial.ready")
