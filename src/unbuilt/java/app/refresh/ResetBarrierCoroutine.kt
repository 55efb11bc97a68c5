/*
 * Zeroes the elapsed counter on the shared RefreshState and re-selects the strategy, ignoring the
 * count argument.
 */
package app.refresh

import app.adnetwork.BannerNetwork

internal class ResetBarrierCoroutine(private val controller: RefreshState) {

    fun invoke(count: Int) {
        val log = BannerNetwork.logSettings
        if (log.enabled) log.logger.config("[RefreshRate] reset barrier")
        // After zeroing, selectStrategy picks the last strategy whose threshold is at most 0.
        controller.elapsed = 0
        controller.selectStrategy()
    }
}
