/*
 * The logging settings for the web code, built with its name and package.
 */
package app.web

import log.LogSettings

object WebModule : LogSettings("WebModule", "com.lorrafen.web")
