/*
 * Unity's logger settings; setLogLevel exposes the inherited applyLogLevel.
 */
package com.lorrafen.unity

import log.LogSettings
import java.util.logging.Level

object UnityLog : LogSettings("Unity", "com.lorrafen.unity") {
    fun setLogLevel(level: Level) = applyLogLevel(level)
}
