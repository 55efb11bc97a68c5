/*
 * Runs one check cycle of AnrKiller's watchdog on its handler thread while holding AnrKiller.lock.
 * It posts the heartbeat to the main thread, waits up to WAIT_MS, then compares the time since the
 * last beat with the configured timeoutMs; below it, the task reposts itself, otherwise it stops
 * monitoring and kills the process.
 */
package anr

import anr.AnrKiller.Companion.LOG_TAG
import anr.AnrKiller.Companion.MIN_DELAY_MS
import anr.AnrKiller.Companion.STEP_DELAY_MS
import anr.AnrKiller.Companion.WAIT_MS
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlin.system.measureTimeMillis

internal class AnrWatchdog(
    private val killer: AnrKiller,
) : Runnable {

    override fun run() {
        killer.lock.withLock {
            // Posts the heartbeat to the main thread and waits for it to answer
            val waitMs =
                synchronized(killer.heartbeat) {
                    killer.mainHandler.post(killer.heartbeat)
                    measureTimeMillis {
                        (killer.heartbeat as Object).wait(WAIT_MS)
                    }
                }
            // Measured from the last beat, not this cycle, so a stuck main thread adds up over
            // cycles, e.g. about 600 ms per cycle until timeoutMs 5000 is reached.
            val freeze = killer.elapsedSinceHeartbeat()
            if (freeze >= killer.configProvider().timeoutMs) {
                // Stopping first clears queued watchdog and heartbeat messages before the kill.
                killer.stopMonitoring()
                killer.enforceKill()
            } else {
                logger(Level.CONFIG) { "[$LOG_TAG] Main thread response [${killer.elapsedSinceHeartbeat()}ms]" }
                // A 500 ms wait gives 0, raised to MIN_DELAY_MS, so a cycle is at least 100 ms
                // apart.
                val delay = (STEP_DELAY_MS - waitMs).coerceAtLeast(MIN_DELAY_MS)
                killer.watchdogHandler.postDelayed(this, delay)
            }
        }
    }

}
