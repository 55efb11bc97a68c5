/*
 * Uses the same heartbeat scheme as AnrKiller but only measures: no config, daily limit or kill.
 * startMonitoring posts one MainThreadWatchdog on a private handler thread, which keeps posting
 * Heartbeat to the main looper and reports each delay. lock keeps stopMonitoring from running in
 * the middle of a watchdog cycle.
 */
package anr

import android.os.SystemClock
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import android.os.HandlerThread
import android.os.Handler
import android.os.Looper
import kotlin.concurrent.withLock

abstract class MainThreadMonitor : ThreadMonitor, Closeable {

    companion object {
        private const val TAG = "MainThreadMonitor"
    }

    private val handlerThread by lazy { HandlerThread("MainThreadMonitor").apply { start() } }
    internal val watchdogHandler by lazy { Handler(handlerThread.looper) }
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal val heartbeat = Heartbeat()
    internal val lock = ReentrantLock()
    private val running = AtomicBoolean(false)

    private val watchdogTask by lazy { MainThreadWatchdog(this) }

    /**
     * Unlike AnrKiller, this always clears queues and logs, even when not running; running is
     * cleared inside the lock, so no cycle can repost after it.
     */
    override fun stopMonitoring() {
        lock.withLock {
            watchdogHandler.removeCallbacksAndMessages(null)
            running.set(false)
            mainHandler.removeCallbacks(heartbeat)
        }
        logger(Level.INFO) { "[$TAG] Stop watching" }
    }

    override fun startMonitoring() {
        // Only the call that flips running to true posts the watchdog; later calls just log.
        if (running.compareAndSet(false, true)) {
            logger(Level.INFO) { "[$TAG] Start watching" }
            // Resets the beat so time before this start is not reported as delay.
            heartbeat.lastBeat.set(SystemClock.uptimeMillis())
            watchdogHandler.post(watchdogTask)
        } else {
            logger(Level.FINE) { "[$TAG] Already running" }
        }
    }

    /**
     * Quits the handler thread after its pending messages are handled; it is started on first use,
     * so this starts it if it was never used.
     */
    override fun close() {
        handlerThread.quitSafely()
    }

    // Runs on the main thread; records when it last got to run and wakes up the waiting watchdog
    internal inner class Heartbeat : Runnable {
        /**
         * Updated only on the main thread; read by the watchdog thread, hence atomic.
         */
        val lastBeat = AtomicLong(SystemClock.uptimeMillis())
        @Synchronized
        override fun run() {
            lastBeat.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }

}
