package metrics

import android.content.SharedPreferences.Editor
import app.revenue.BannerHistory
import app.revenue.BannerRevenueHistory
import app.revenue.BannerRevenueTotal
import app.revenue.InterstitialCounter
import app.revenue.InterstitialTotal
import app.revenue.RewardedCounter
import app.revenue.RewardedHistory
import app.revenue.RewardedHistoryCounter
import app.revenue.RewardedRevenueTotal
import app.revenue.RewardedTotal

/**
 * Source of ten revenue-related counters, totals and histories, each exposed under its own
 * property, plus batchSet, which runs one block against a preferences editor. Callers read metrics
 * through the properties and group several writes into a single editor block.
 */
internal interface MetricsSource {

    val sessionMetrics: InterstitialCounter

    val loadMetrics: BannerHistory

    val adMetrics: RewardedCounter

    val impressionMetrics: BannerRevenueHistory

    val revenueMetrics: BannerRevenueTotal

    val errorMetrics: RewardedRevenueTotal

    val userMetrics: RewardedTotal

    val purchaseMetrics: RewardedHistoryCounter

    val eventMetrics: InterstitialTotal

    val timerMetrics: RewardedHistory

    /**
     * The block receives one Editor, so several writes in it are applied together; how they are
     * committed depends on the implementation.
     */
    fun batchSet(block: Editor.() -> Unit)
}
