/*
 * The sound module's shared logger, with its tag and logger name.
 */
package sound

import log.LogSettings

val LOGGER = LogSettings("SoundModule", "com.lorrafen.sound")
