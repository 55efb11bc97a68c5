/*
 * The logging settings for the app's own code, built with its name and package.
 */
package applog

import log.LogSettings

object AppLog : LogSettings("App", "com.lorrafen.app")
