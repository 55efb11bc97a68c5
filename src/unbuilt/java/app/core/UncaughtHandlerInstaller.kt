/*
 * Wraps the current default uncaught exception handler in a CrashReporter and installs that
 * reporter as the new default.
 */
package app.core

internal fun StabilityTrackerImpl.installUncaughtHandler() {
    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(CrashReporter(this, defaultHandler))
}
