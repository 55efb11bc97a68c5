/*
 * Declares the euid log settings, under the identification module's logger id.
 */
package jn

import log.LogSettings

object EuidLog : LogSettings("EuidLog", "com.lorrafen.identification.euid")
