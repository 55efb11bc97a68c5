/*
 * Holds the config module's LogSettings, built from its module name and package.
 */
package config

import log.LogSettings

val LOGGER = LogSettings("ConfigModule", "com.lorrafen.config")
