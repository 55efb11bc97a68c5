/*
 * Detects a main thread that stops responding and, once it stays stuck for the configured timeout,
 * kills its own process, first relaunching the launcher activity if config allows. startMonitoring
 * launches a coroutine that checks config and the daily count, may wait on the startup trigger,
 * then posts AnrWatchdog on a background handler thread. That watchdog keeps posting AnrHeartbeat
 * to the main looper and measures the time since it last ran. The heartbeat timestamp, the running
 * flag and lock are shared between the main, watchdog and coroutine threads; each kill is counted
 * so later starts are skipped once dailyLimit is reached.
 */
package anr

import valderia.ValdeRiaPrefs
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import config.MonitorConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import u30.r2_2
import u30.u
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

internal class AnrKiller(
    private val context: Context,
    internal val configProvider: () -> MonitorConfig,
    private val dailyStats: ValdeRiaPrefs,
) : Closeable {

    companion object {
        internal const val LOG_TAG = "AnrKiller"
        /**
         * Floor for the gap between watchdog cycles, so a wait that used up the whole step still
         * leaves 100 ms before the next check.
         */
        internal const val MIN_DELAY_MS = 100L
        /**
         * Target length of one check cycle; the time spent waiting for the heartbeat is subtracted
         * from it, e.g. a 120 ms wait leaves a 380 ms delay.
         */
        internal const val STEP_DELAY_MS = 500L
        /**
         * Longest the watchdog blocks per cycle waiting for the main thread to run the heartbeat.
         */
        internal const val WAIT_MS = 500L
    }

    /**
     * Written by the caller of startMonitoring and read inside the coroutine on another thread,
     * hence volatile.
     */
    @Volatile
    private var startupTrigger: u? = null

    private var monitoringJob: r2_2? = null

    /**
     * Created and started on first use; close() reads it too, so closing an unused instance starts
     * the thread and then quits it.
     */
    private val handlerThread by lazy { HandlerThread("AnrWatchdogThread").apply { start() } }
    internal val watchdogHandler by lazy { Handler(handlerThread.looper) }
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal val heartbeat = AnrHeartbeat()
    internal val lock = ReentrantLock()
    /**
     * True from a successful start until stopMonitoring, so only one watchdog loop is ever posted
     * at a time.
     */
    private val running = AtomicBoolean(false)

    private val watchdogTask by lazy { AnrWatchdog(this) }

    override fun close() {
        handlerThread.quitSafely()
    }

    /**
     * Returns at once; config, limit and trigger checks all run later in the launched coroutine.
     */
    fun startMonitoring(trigger: u?) {
        this.startupTrigger = trigger
        monitoringJob = GlobalScope.launch { startMonitoringInternal() }
    }

    /**
     * Cancelling the job stops a start that is still waiting on the trigger; compareAndSet makes
     * cleanup and the log happen once per run.
     */
    fun stopMonitoring() {
        (monitoringJob as? Job)?.cancel()
        if (running.compareAndSet(true, false)) {
            // The lock is reentrant, so the watchdog, which already holds it, can call this from
            // inside its own cycle.
            lock.withLock {
                watchdogHandler.removeCallbacksAndMessages(null)
                mainHandler.removeCallbacks(heartbeat)
                logger(Level.INFO) {
                    "[$LOG_TAG] Stop watching"
                }
            }
        }
    }

    // Runs on the main thread; records when it last got to run and wakes up the waiting watchdog
    internal inner class AnrHeartbeat : Runnable {
        /**
         * Reset on each start so time before monitoring began never counts as a freeze.
         */
        val lastBeat = AtomicLong(SystemClock.uptimeMillis())
        @Synchronized
        override fun run() {
            lastBeat.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }

    /**
     * Milliseconds since the main thread last ran the heartbeat; uptimeMillis does not advance
     * during deep sleep, so sleep is not read as a freeze.
     */
    internal fun elapsedSinceHeartbeat() = SystemClock.uptimeMillis() - heartbeat.lastBeat.get()
    private suspend fun startMonitoringInternal() {
        if (!configProvider().enabled) {
            logger(Level.FINE) { "[$LOG_TAG] Disabled by config" }
            return
        }
        // Once the stored count has reached dailyLimit, watching is not started at all.
        if (dailyStats.anrKillDailyEvents >= configProvider().dailyLimit) {
            logger(Level.FINE) { "[$LOG_TAG] Disabled by daily limit" }
            return
        }
        logger(Level.FINE) { "[$LOG_TAG] try to start..." }

        // In DEFERRED mode a missing trigger aborts the start; after trigger.L() returns,
        // ensureActive throws if stopMonitoring cancelled the job meanwhile, so watching does not
        // begin.
        if (configProvider().mode == StartupMode.DEFERRED) {
            logger(Level.FINE) { "[$LOG_TAG] mode DEFERRED await trigger..." }
            val trigger = startupTrigger
            if (trigger == null) {
                logger(Level.FINE) { "[$LOG_TAG] StartupTrigger not provided" }
                return
            }
            trigger.L()
            currentCoroutineContext().ensureActive()
        }
        if (running.compareAndSet(false, true)) {
            logger(Level.INFO) { "[$LOG_TAG] Start watching" }
            // The last beat may be old; setting it now keeps the first cycle from seeing a false
            // freeze.
            heartbeat.lastBeat.set(SystemClock.uptimeMillis())
            watchdogHandler.post(watchdogTask)
        } else {
            logger(Level.FINE) { "[$LOG_TAG] Already running" }
        }
    }

    /**
     * Returns false without counting when the limit is reached, e.g. limit 3 and count 3 gives
     * false, count 2 becomes 3 and gives true.
     */
    fun incrementDailyCounter(): Boolean {
        if (dailyStats.anrKillDailyEvents >= configProvider().dailyLimit) return false
        dailyStats.anrKillDailyEvents += 1
        logger(Level.FINE) { "[$LOG_TAG] anrKillDailyEvents incremented [${dailyStats.anrKillDailyEvents}]" }
        return true
    }

    /**
     * Uses the package's launch intent; makeRestartActivityTask starts that activity as the root
     * of a new cleared task. Without a launch intent or component it does nothing.
     */
    private fun restartActivity() {
        if (configProvider().restartActivity) {
            logger(Level.INFO) { "[$LOG_TAG] restartActivity()" }
            val pm = context.packageManager
            val intent = pm.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                val componentName = intent.component
                if (componentName != null) {
                    val mainIntent = Intent.makeRestartActivityTask(componentName)
                    context.startActivity(mainIntent)
                }
            }
        } else {
            logger(Level.INFO) { "[$LOG_TAG] restartActivity skipped by config" }
        }

    }

    /**
     * Called from the watchdog thread after stopMonitoring, so no further cycles are queued.
     */
    internal fun enforceKill() {
        logger(Level.SEVERE) { "[$LOG_TAG]==============Process kill threshold reached [${elapsedSinceHeartbeat()}ms]===============" }
        try {
            val accepted = incrementDailyCounter()
            if (!accepted) {
                logger(Level.INFO) { "[$LOG_TAG] Daily limit reached" }
            }
        } catch (e: Exception) {
            logger(Level.SEVERE) {
                "[$LOG_TAG] incrementDailyCounter failure ${e::class.java.simpleName} [${elapsedSinceHeartbeat()}ms]"
            }
        } finally {
            // The process is always killed, even when counting the event failed
            restartActivity()
            logger(Level.INFO) { "[$LOG_TAG] Hard Kill Process [${elapsedSinceHeartbeat()}ms]" }
            // Kills this process; nothing after this line runs.
            Process.killProcess(Process.myPid())
        }
    }



}
