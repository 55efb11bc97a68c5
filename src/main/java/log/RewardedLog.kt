package log

/**
 * Log settings of the rewarded ads, beneath the ads module's.
 */
val rewardedLog = LogSettings("Rewarded", "com.lorrafen.ads.rewarded")
