package log

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Log settings of one module: its java.util.logging logger, named by [logId], and its level.
 */
open class LogSettings(val tag: String, val logId: String) {

    val logger: Logger = Logger.getLogger(logId)

    /**
     * Whether any message gets through, that is the level is not OFF.
     */
    val enabled: Boolean
        get() = logger.isLoggable(Level.SEVERE)

    open fun applyLogLevel(level: Level) {
        logger.level = level
    }

    fun setLevel(level: Level) = applyLogLevel(level)
}
