/*
 * Declares a singleton LogSettings built from a name and a package string.
 */
package lanvitec

import log.LogSettings

object LanviTecModule : LogSettings("LanviTecModule", "com.lorrafen.lanvitec")
