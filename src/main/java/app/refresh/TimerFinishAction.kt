/*
 * Callback run when the swap timer finishes: it logs, clears the stored timer, then triggers the
 * swap.
 */
package app.refresh

import app.adnetwork.BannerNetwork

internal class TimerFinishAction(private val swap: SwapState) : () -> Unit {

    override fun invoke() {
        if (BannerNetwork.BANNER.enabled) BannerNetwork.BANNER.logger.config("[Swap] Timer finish")
        // Cleared before onSwap, so a timer set inside onSwap is not overwritten afterwards.
        swap.timer = null
        swap.onSwap()
    }

}
