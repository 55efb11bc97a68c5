/*
 * Named logger settings for coroutine logs; debug follows the logger's current level.
 */
package app.coroutinelog

import java.util.logging.Level
import log.LogSettings

object CoroutinesLog : LogSettings("CoroutinesLog", "com.lorrafen.coroutines") {

    /**
     * Debug mode is on while the logger takes fine messages.
     */
    val isDebug: Boolean
        get() = logger.isLoggable(Level.FINE)
}
