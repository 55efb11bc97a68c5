/*
 * Sends the library's log calls through one java.util.logging Logger to Android's Log under a
 * single tag. The logger accepts every level and does not forward to parent handlers, so one
 * private handler alone decides what is printed. That handler starts at Level.OFF, so nothing
 * reaches logcat until setLogLevel is called. v, d, i, w and e map to FINE, CONFIG, INFO, WARNING
 * and SEVERE, which the handler turns into VERBOSE, DEBUG, INFO, WARN and ERROR.
 */
package com.lorrafen.ads.badge.log;

import androidx.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class AdsBadgeLog {

    @SuppressWarnings("WeakerAccess")
    private static final String LOGGER_NAMESPACE = "com.lorrafen.ads.badge";
    @SuppressWarnings("WeakerAccess")
    private static final String TAG = "AdsBadgeModule";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    /**
     * Setup logging.
     */
    static {
        // Without this, records would also reach the root logger's handlers and could be printed
        // twice.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);
        // Level.OFF has the highest int value, so isLoggable returns false for every level until
        // setLogLevel lowers it.
        LOG_HANDLER.setLevel(Level.OFF);

        final LogManager logManager = LogManager.getLogManager();

        logManager.addLogger(LOGGER);
        // Goes through addHandler so the handler is not attached a second time if an equal one is
        // already present.
        addHandler(LOGGER, LOG_HANDLER);
    }

    private AdsBadgeLog() {

    }

    @SuppressWarnings("WeakerAccess")
    public static void setLogLevel(Level level) {
        // Only the handler's level changes, and the logger stays at ALL, so this decides which
        // records are printed.
        AdsBadgeLog.LOG_HANDLER.setLevel(level);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean isLoggable(Level level) {
        // Compares int values: with the handler at INFO (800), WARNING (900) passes and FINE (500)
        // does not.
        return LOG_HANDLER.getLevel().intValue() <= level.intValue();
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable tr) {
        LOGGER.log(level, msg, tr);
    }

    private static void log(Level level, String format, Object... args) {
        // Formats with Locale.ENGLISH so digits and decimal separators come out the same whatever
        // the device locale.
        log(level, String.format(Locale.ENGLISH, format, args));
    }

    /**
     * Anything useful for debugging.
     */
    public static void v(String msg) {
        log(Level.FINE, msg);
    }

    public static void v(String format, Object... args) {
        log(Level.FINE, format, args);
    }

    /**
     * Anything which could help on debug: parameters, receive message, etc.
     */
    public static void d(String msg) {
        log(Level.CONFIG, msg);
    }

    public static void d(String format, Object... args) {
        log(Level.CONFIG, format, args);
    }

    /**
     * Information about internal status, process usage, etc.
     */
    public static void i(String msg) {
        log(Level.INFO, msg);
    }

    public static void i(String format, Object... args) {
        log(Level.INFO, format, args);
    }

    /**
     * Something could work wrong but it could be processed gracefully.
     */
    public static void w(String msg) {
        log(Level.WARNING, msg);
    }

    public static void w(String format, Object... args) {
        log(Level.WARNING, format, args);
    }

    public static void w(String msg, Throwable tr) {
        log(Level.WARNING, msg, tr);
    }

    /**
     * Something goes completely wrong and cannot be handled gracefully.
     */
    public static void e(String msg) {
        log(Level.SEVERE, msg);
    }

    @SuppressWarnings("WeakerAccess")
    public static void e(String format, Object... args) {
        log(Level.SEVERE, format, args);
    }

    @SuppressWarnings("WeakerAccess")
    public static void e(String msg, Throwable tr) {
        log(Level.SEVERE, msg, tr);
    }

    /**
     * Adds handler to logger.
     *
     * @param logger  Logger.
     * @param handler Handler.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        for (Handler h : logger.getHandlers()) {
            // LogHandler does not override equals, so this is an identity check.
            if (h.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    /**
     * Handler that sends logs directly to {@link Log}.
     */
    private static final class LogHandler extends Handler {

        private static final Map<Level, Integer> LEVEL_TO_LOG;

        static {
            LEVEL_TO_LOG = new HashMap<>(7);
            LEVEL_TO_LOG.put(Level.FINEST, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINE, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
            LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
            LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
        }

        @Override
        public void publish(LogRecord record) {
            // Handler.isLoggable checks the record against the level set by setLogLevel and any
            // filter, so records below it stop here.
            if (!isLoggable(record)) {
                return;
            }

            // Levels outside the map, such as ALL or a custom level, fall back to Log.VERBOSE.
            final int logLevel = LEVEL_TO_LOG.containsKey(record.getLevel()) ?
                    LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;

            // The newline separates the message from a stack trace appended below; with no
            // throwable it remains as a trailing newline.
            String msg = record.getMessage() + '\n';
            final Throwable thrown = record.getThrown();

            if (thrown != null) {
                msg = msg + Log.getStackTraceString(thrown);
            }

            Log.println(logLevel, TAG, msg);
        }

        /**
         * Log.println writes at once, so there is nothing buffered to flush or release.
         */
        @Override
        public void flush() {

        }

        @Override
        public void close() {

        }
    }
}
