package app.stability

import log.LogSettings

/**
 * Logger settings of the stability module.
 */
object StabilityLogger : LogSettings(
    tag = "StabilityModule",
    logId = "com.lorrafen.stability"
)
