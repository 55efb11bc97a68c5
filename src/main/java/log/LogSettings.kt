/*
 * Wraps a java.util.logging logger for one module, with short level helpers that all go through
 * log. A message lambda runs only when the logger accepts its level, so building a message costs
 * nothing when logs are off. Several names share a level: d, fine and logFine log at FINE, and w,
 * warning and logWarning log at WARNING.
 */
package log

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Log settings of one module: its java.util.logging logger, named by [logId], and its level.
 * Messages are built only when their level is logged.
 */
open class LogSettings(val tag: String, val logId: String) {

    /**
     * Loggers with dotted ids form a tree, so a logger without its own level takes its nearest
     * parent's.
     */
    val logger: Logger = Logger.getLogger(logId)

    /**
     * False once the module's logs are turned off.
     */
    val isEnabled: Boolean
        get() = logger.isLoggable(Level.SEVERE)

    /**
     * Same check as isEnabled; SEVERE is the highest level, so this fails only when the effective
     * level is above it, such as OFF.
     */
    val enabled: Boolean
        get() = isEnabled

    /**
     * Open, so a module can extend what setting its level does; setLevel and the level property
     * both come here.
     */
    open fun applyLogLevel(level: Level) {
        logger.level = level
    }

    fun setLevel(level: Level) = applyLogLevel(level)

    /**
     * The level that the logger applies: its own, or else the nearest parent's. Setting it is
     * setLevel (its JVM setter takes another name, so that the two stand side by side).
     */
    var level: Level
        get() = generateSequence(logger) { it.parent }.firstNotNullOf { it.level }
        @JvmName("assignLevel") set(value) = applyLogLevel(value)

    fun log(level: Level, message: () -> String) {
        // The message is built only after the check passes.
        if (logger.isLoggable(level)) logger.log(level, message())
    }

    fun v(message: () -> String) = log(Level.FINEST, message)

    fun d(message: () -> String) = log(Level.FINE, message)

    fun fine(message: () -> String) = log(Level.FINE, message)

    fun d(message: String) = log(Level.FINE) { message }

    fun i(message: () -> String) = log(Level.INFO, message)

    fun w(message: () -> String) = log(Level.WARNING, message)

    fun w(message: String) = log(Level.WARNING) { message }

    fun e(message: () -> String) = log(Level.SEVERE, message)

    /**
     * The throwable is attached to the record, so a handler can print its stack.
     */
    fun e(throwable: Throwable, message: () -> String) {
        if (logger.isLoggable(Level.SEVERE)) logger.log(Level.SEVERE, message(), throwable)
    }

    fun config(message: () -> String) = log(Level.CONFIG, message)

    fun info(message: () -> String) = log(Level.INFO, message)

    fun warning(message: () -> String) = log(Level.WARNING, message)

    fun warn(throwable: Throwable, message: () -> String) {
        if (logger.isLoggable(Level.WARNING)) logger.log(Level.WARNING, message(), throwable)
    }

    fun logFine(message: () -> String) = log(Level.FINE, message)

    fun logWarning(message: () -> String) = log(Level.WARNING, message)

    fun logSevere(message: () -> String) = log(Level.SEVERE, message)
}
