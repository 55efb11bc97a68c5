package app.ads.log

import log.LogSettings

/**
 * The ads module's log settings.
 */
object AdsLog {
    val instance: LogSettings get() = ads.LOGGER
}
