/*
 * Declares the logger settings that the ads module logs under.
 */
package ads

import log.LogSettings

val LOGGER = LogSettings("AdsModule", "com.lorrafen.ads")
