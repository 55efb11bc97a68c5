/*
 * Holds the consent module's LogSettings, built from its module name and package.
 */
package consent

import log.LogSettings

val LOGGER = LogSettings("ConsentModule", "com.lorrafen.consent")
