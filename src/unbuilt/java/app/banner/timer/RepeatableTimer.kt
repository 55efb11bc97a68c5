/*
 * Calls onTick every intervalMs while started, and keeps the tick phase across a pause and resume.
 * start launches a coroutine in the root scope that waits remainingMs, then loops: it calls onTick
 * and waits intervalMs until cancelled. stop cancels that coroutine and works out how long is left
 * until the next tick would have fired. The running flag turns a second start or stop in a row
 * into a no-op.
 */
package app.banner.timer

import android.os.SystemClock
import app.adnetwork.BannerNetwork
import app.coroutines.CoroutineScopes
import app.refresh.TickAction
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RepeatableTimer(
    private var intervalMs: Long,
    private val onTick: TickAction,
) {

    private val running = AtomicBoolean(false)
    /**
     * This starts at zero, so the first start ticks at once.
     */
    private var remainingMs = 0L
    private var startTimeMs = 0L
    private var job: Job? = null

    fun start() {
        if (!running.compareAndSet(false, true)) {
            if (BannerNetwork.log.enabled) BannerNetwork.log.logger.log(Level.FINE, "[BannerNeeded] start skipped, already started")
            return
        }

        startTimeMs = SystemClock.elapsedRealtime()
        if (BannerNetwork.log.enabled) BannerNetwork.log.logger.log(Level.FINE, "[BannerNeeded] started, ${remainingMs}ms left")
        job = CoroutineScopes.rootScope.launch {
            delay(remainingMs.toDuration(DurationUnit.MILLISECONDS))
            while (isActive) {
                if (BannerNetwork.log.enabled) BannerNetwork.log.logger.log(Level.FINE, "[BannerNeeded] tick")
                onTick()
                delay(intervalMs.toDuration(DurationUnit.MILLISECONDS))
            }
        }
    }

    fun stop() {
        if (!running.compareAndSet(true, false)) {
            if (BannerNetwork.log.enabled) BannerNetwork.log.logger.log(Level.FINE, "[BannerNeeded] stop skipped, already stopped")
            return
        }

        job?.cancel()

        val elapsedMs = SystemClock.elapsedRealtime() - startTimeMs

        // Keep the time left until the next tick so a restart continues the same schedule.
        remainingMs = if (elapsedMs < remainingMs) {
            remainingMs - elapsedMs
        } else {
            // Once at least one tick has passed, this is the rest of the current interval. With
            // intervalMs 1000, remainingMs 0 and 2500 ms elapsed, 1000 minus 2500 % 1000 leaves
            // 500.
            intervalMs - ((elapsedMs - remainingMs) % intervalMs)
        }
        if (BannerNetwork.log.enabled) BannerNetwork.log.logger.log(Level.FINE, "[BannerNeeded] stopped, ${elapsedMs}ms elapsed, ${remainingMs}ms left")
    }
}
