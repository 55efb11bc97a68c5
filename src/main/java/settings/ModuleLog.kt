/*
 * The settings module's shared logger, with its tag and logger name.
 */
package settings

import log.LogSettings

val LOGGER = LogSettings("SettingsModule", "com.lorrafen.settings")
