/*
 * Holds the identification module's log settings under that module's own logger id.
 */
package identification

import log.LogSettings

val LOGGER = LogSettings("IdentificationModule", "com.lorrafen.identification")
