/*
 * Runs a pausable countdown that calls onFinished once, after remainingMs of accumulated running
 * time. start launches a coroutine that waits for the remaining time, then sets completed and
 * invokes the callback. stop cancels that coroutine and subtracts the elapsed time from
 * remainingMs, so a later start resumes with the shorter value. The running and completed flags
 * turn a repeated start or stop into a no-op, and once completed the timer never runs again.
 */
package app.banner.timer

import android.os.SystemClock
import app.coroutines.CoroutineScopes
import log.LogSettings
import app.receivers.DispatcherHolder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OneTimeTimer(
    private var remainingMs: Long,
    private val log: LogSettings,
    private val onFinished: () -> Unit,
) {

    private val running = AtomicBoolean(false)
    private val completed = AtomicBoolean(false)
    private var startTimeMs = 0L
    private var job: Job? = null

    fun start() {
        if (completed.get()) {
            if (log.enabled) log.logger.log(Level.FINE, "[OneTimeTimer] start skipped, already completed")
            return
        }
        if (!running.compareAndSet(false, true)) {
            if (log.enabled) log.logger.log(Level.FINE, "[OneTimeTimer] start skipped, already started")
            return
        }

        // elapsedRealtime keeps counting through deep sleep, so time spent asleep counts against
        // the countdown.
        startTimeMs = SystemClock.elapsedRealtime()
        if (log.enabled) log.logger.log(Level.FINE, "[OneTimeTimer] started, ${remainingMs}ms left")
        job = CoroutineScopes.mainScope.launch(DispatcherHolder.dispatcher) {
            delay(remainingMs.toDuration(DurationUnit.MILLISECONDS))
            if (log.enabled) log.logger.log(Level.FINE, "[OneTimeTimer] completed")
            running.set(false)
            completed.set(true)
            onFinished()
        }
    }

    fun stop() {
        if (completed.get()) {
            if (log.enabled) log.logger.log(Level.FINE, "[OneTimeTimer] stop skipped, already completed")
            return
        }
        if (!running.compareAndSet(true, false)) {
            if (log.enabled) log.logger.log(Level.FINE, "[OneTimeTimer] stop skipped, already stopped")
            return
        }

        job?.cancel()

        val elapsedMs = SystemClock.elapsedRealtime() - startTimeMs
        // For example, if remainingMs is 5000 and stop comes 2000 ms after start, 3000 is left,
        // and the next start waits only that long.
        remainingMs -= elapsedMs
        if (log.enabled) log.logger.log(Level.FINE, "[OneTimeTimer] stopped, ${elapsedMs}ms elapsed, ${remainingMs}ms left")
    }
}
