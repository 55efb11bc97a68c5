/*
 * Installs itself as the process's default uncaught-exception handler. On a crash it records the
 * time in ValdeRiaPrefs, then passes the exception on to the handler that was default before. init
 * builds the monitor, which captures that earlier handler when it is constructed, publishes it in
 * instanceProvider and only then installs it. The interval getters turn the stored millisecond
 * stamps into elapsed seconds. setAppScreen tags crash reports with a custom key.
 */
package W2

import android.content.Context
import app.firebase.CrashReporter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import valderia.ValdeRiaPrefs

/**
 * Watches the app for crashes: the time of each uncaught exception goes to the ads SDK's stats
 * before the previous handler ends the process, and crash reports carry the game's screen.
 */
class CrashMonitor internal constructor(private val stats: ValdeRiaPrefs) : Thread.UncaughtExceptionHandler {

    /**
     * Read once, when the monitor is built, so it holds whatever handler was default before init
     * installed this monitor.
     */
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    fun setAppScreen(screen: String?) {
        // A null screen is passed as an empty string, never as null.
        CrashReporter.setCustomKey(KEY_APP_SCREEN, screen.orEmpty())
    }

    /**
     * Seconds since the last crash, or -1 when none was recorded.
     */
    fun getCrashTimeInterval(): Long = secondsSince(stats.lastCrashTimestamp)

    /**
     * Seconds since the last ANR, or -1 when none was recorded.
     */
    fun getAnrTimeInterval(): Long = secondsSince(stats.lastAnrTimestamp)

    /**
     * A stamp of zero or below counts as none recorded. For example, a stamp of 10_000 ms with now
     * at 75_500 ms gives 65_500 ms, which toSeconds truncates to 65.
     */
    private fun secondsSince(timestamp: Long): Long =
        if (timestamp > 0L) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timestamp) else -1L

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Stamped before the chained handler runs, because that handler may end the process.
        stats.lastCrashTimestamp = System.currentTimeMillis()
        // The process may end in the previous handler: the stamp is written to disk before that.
        stats.prefs.edit().commit()
        // Where no handler was default before, handling ends here.
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        private const val KEY_APP_SCREEN = "app_screen"

        /**
         * The process's monitor, once [init] has made it.
         */
        @JvmField
        val instanceProvider = AtomicReference<CrashMonitor>()

        /**
         * Each call builds a new monitor that chains to whichever handler is default at that
         * moment, and that monitor replaces the one in instanceProvider.
         */
        fun init(context: Context) {
            val monitor = CrashMonitor(ValdeRiaPrefs(context.applicationContext))
            // Published before the handler is installed, so a crash right after installation
            // already finds the instance.
            instanceProvider.set(monitor)
            Thread.setDefaultUncaughtExceptionHandler(monitor)
        }
    }
}
