/*
 * A load cycle starts [load] on one ad unit and may end it early through [stop], checking
 * [isLoading] and [hasCachedAd] first. MediatorController reports not ready while [isInitialized]
 * is false.
 */
package mediation

import android.app.Activity
import interstitial.Interstitial
import mediatorstop.MediatorStopResult

/**
 * The mediation's interstitials on one ad unit.
 */
internal interface InterstitialMediator {

    fun isInitialized(): Boolean

    /**
     * Loads one ad and returns its result; an ad that came after an earlier load was dropped is
     * returned at once.
     */
    suspend fun load(activity: Activity, params: MediatorLoadParams): MediatorResult<Interstitial>

    /**
     * True while a load runs, and once for the caller of [load] when its result came and no stop
     * took it first (so that only one of the two handles it).
     */
    fun isLoading(): Boolean

    /**
     * Nothing in flight is Idle; a result that came and nobody took is Loaded. Else a [discard]ed
     * load is dropped (Idle; its ad waits for the next load), and without it the load goes on and
     * gives no ad now (Error).
     */
    fun stop(discard: Boolean): MediatorStopResult<Interstitial>

    /**
     * True when an ad is held for a later load, such as one that arrived after its own load was
     * dropped.
     */
    fun hasCachedAd(): Boolean
}
