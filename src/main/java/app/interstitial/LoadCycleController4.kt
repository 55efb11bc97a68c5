/*
 * Fronts a format's load cycles. load starts them, and a placement picks the cycle that it checks
 * or shows from. The flows report cached ads, cycle progress and ad events. updateConfig and
 * onAppStateChanged feed in changes, and destroy ends the controller.
 */
package app.interstitial

import adevent.AdEvent
import kotlinx.coroutines.flow.Flow

/**
 * The load cycles of a format's ad units, and which of them serves each placement.
 */
internal interface LoadCycleController4<A, C, S> {

    fun getAds(): List<A>

    fun canShow(placement: String): Boolean

    fun getLoadCycle(placement: String): LoadCycle<A, C, S>?

    fun getCachedAds(): Flow<Map<String, AdSourceInfo>>

    fun getLoadCycleInfo(): Flow<LoadCycleInfo>

    fun getAdEvents(): Flow<AdEvent>

    /**
     * Starts each cycle that can start; Failed when none could.
     */
    suspend fun load(): LoadResult

    fun onAppStateChanged()

    fun updateConfig(config: C)

    suspend fun destroy()
}
