/*
 * Contract for one ad unit's load cycle with config type C. start returns Started with an
 * impression id, or Failed. Progress, status and cached impressions are read as state, and ad
 * events arrive as a Flow. show returns Success with the impression's data, or Failed.
 */
package cycle

import adevent.AdEvent
import android.app.Activity
import cyclestatus.LoadCycleStatus
import impression.ImpressionData
import impression.ImpressionId
import interstitial.Interstitial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import loadprogress.LoadProgress

/**
 * One load cycle of an ad unit: it loads an ad through its providers, keeps it until it is shown
 * and loads the next, under the config [C].
 */
interface LoadCycle<C> {

    fun getProgress(): StateFlow<LoadProgress>

    fun getImpressionId(): ImpressionId

    fun getStatus(): LoadCycleStatus

    fun isLoading(): Boolean

    fun isCached(): Boolean

    fun stop()

    suspend fun destroy()

    suspend fun start(): StartResult

    fun getCachedAd(): Interstitial?

    fun getCachedImpressions(): StateFlow<Map<String, ImpressionData?>>

    fun getAdEvents(): Flow<AdEvent>

    fun show(activity: Activity, showId: String): ShowResult

    fun updateConfig(config: C)

    fun cancelScheduledCache()

    fun isMediatorLoading(): Boolean

    suspend fun destroyAd(keepIfShowing: Boolean)
}
