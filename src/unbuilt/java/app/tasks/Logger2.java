/*
 * Static logging front end: every call is forwarded to whichever Logger is in activeLogger when
 * the call is made. That field starts as the silent logger and is switched by setEnabled between
 * the console and silent instances, which also records the flag in enabled and in
 * DiagnosticsState. Lazy variants pass a ValueProvider so the message text is supplied by the
 * provider rather than built by the caller.
 */
package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import diagnostics.DiagnosticsState;

import lazy.ValueProvider;

import logging.ConsoleLogger;
import logging.Logger;
import logging.SilentLogger;

public final class Logger2 {

    /**
     * Volatile so a switch made by setEnabled on one thread is seen by logging calls on other
     * threads.
     */
    @VisibleForTesting
    @NonNull
    public static volatile Logger activeLogger;
    public static boolean enabled;

    @NonNull
    public static volatile ConsoleLogger defaultLogger = new ConsoleLogger();

    @NonNull
    public static volatile SilentLogger noOpLogger = new SilentLogger();

    static {
        activeLogger = noOpLogger;
    }

    public static void logTagged(@NonNull Object obj, @NonNull String str) {
        activeLogger.logTagged(obj, str);
    }

    public static void logTaggedLazy(@NonNull Object obj, @NonNull ValueProvider<String> provider) {
        activeLogger.logTaggedLazy(obj, provider);
    }

    public static void logMessage(@NonNull String str) {
        activeLogger.logMessage(str);
    }

    public static void logMessageLazy(@NonNull ValueProvider<String> provider) {
        activeLogger.logMessageLazy(provider);
    }

    public static void logObjectLazy(@NonNull Object obj, @NonNull ValueProvider<String> provider) {
        activeLogger.logObjectLazy(obj, provider);
    }

    public static void logLazy(@NonNull ValueProvider<String> provider) {
        activeLogger.logLazy(provider);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        activeLogger = value ? defaultLogger : noOpLogger;
        DiagnosticsState.INSTANCE.loggingEnabled = value;
    }

    public static void logVerbose(@NonNull String str) {
        activeLogger.logVerbose(str);
    }

    public static void logException(@NonNull Throwable th) {
        activeLogger.logException(th);
    }
}
