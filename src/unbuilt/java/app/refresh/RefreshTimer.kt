/*
 * Owns at most one one-shot timer at a time. start creates and starts a timer unless one is
 * already held, and stop halts any held timer and forgets it.
 */
package app.refresh

import app.ads.util.ApplicationTracker
import app.adnetwork.BannerNetwork
import app.banner.timer.OneTimeTimer
import app.callback.FinishCallback

internal class RefreshTimer(
    private val host: ApplicationTracker,
    private val scope: () -> Unit,
    private val tag: String,
) {
    private var timer: OneTimeTimer? = null

    fun start(timeout: Long) {
        // A second start while a timer is held is ignored, even with a different timeout. Call
        // stop first to restart.
        if (timer != null) {
            val log = BannerNetwork.logSettings
            if (log.enabled) log.logger.fine("$tag Start skipped, already in progress")
            return
        }
        val log = BannerNetwork.logSettings
        timer = OneTimeTimer(timeout, log, FinishCallback(this, 1)).also {
            if (log.enabled) log.logger.config("$tag Timer start: ${timeout}ms")
            it.start()
        }
    }

    fun stop() {
        val log = BannerNetwork.logSettings
        if (log.enabled) log.logger.fine("$tag Timer stop request")
        timer?.let {
            if (log.enabled) log.logger.config("$tag Timer stop")
            it.stop()
        }
        // Cleared even when no timer was held, so repeated stop calls are harmless and a later
        // start can create a new timer.
        timer = null
    }

}
