/*
 * Log settings for the whole rate module, shared by this package's loggers.
 */
package rate

import log.LogSettings

val LOGGER = LogSettings("RateModule", "com.lorrafen.rate")
