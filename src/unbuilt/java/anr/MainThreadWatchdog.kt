/*
 * Runs one measuring cycle for MainThreadMonitor on its handler thread under the monitor's lock:
 * posts the heartbeat, waits up to 500 ms, reports the time since the last beat, and reposts
 * itself. The monitor must also be a MainThreadReporter, or the cast fails.
 */
package anr

import android.os.SystemClock
import kotlin.concurrent.withLock
import kotlin.system.measureTimeMillis

internal class MainThreadWatchdog(
    private val monitor: MainThreadMonitor,
) : Runnable {

    override fun run() {
        monitor.lock.withLock {
            // Posts the heartbeat to the main thread and waits for it to answer
            val waitMs = synchronized(monitor.heartbeat) {
                monitor.heartbeat.let { monitor.mainHandler.post(it) }
                measureTimeMillis { (monitor.heartbeat as Object).wait(500L) }
            }
            // Near 0 when the main thread answered; if it stays stuck, this grows by about 600 ms
            // per cycle.
            val delay = SystemClock.uptimeMillis() - monitor.heartbeat.lastBeat.get()
            (monitor as MainThreadReporter).reportDelay(delay)
            // Keeps cycles about 500 ms apart, e.g. a 150 ms wait gives 350 ms, never below 100
            // ms.
            monitor.watchdogHandler.postDelayed(this, (500L - waitMs).coerceAtLeast(100L))
        }
    }

}
