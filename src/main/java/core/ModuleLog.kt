/*
 * Shared top-level log settings for the core module, tagged "CoreModule".
 */
package core

import log.LogSettings

val LOGGER = LogSettings("CoreModule", "com.lorrafen.core")
