/*
 * Lets the controller read one load cycle's impression, state and loading progress, and show its
 * ad. The type parameters fix which ads, config and states that cycle uses.
 */
package app.interstitial

import android.app.Activity
import impression.ImpressionId

/**
 * A load cycle as the controller shows from it: its ads [A], under its config [C], in its states
 * [S].
 */
internal interface LoadCycle<A, C, S> {

    fun getImpressionId(): ImpressionId

    fun getState(): S

    fun isLoading(): Boolean

    fun isWaitingMediator(): Boolean

    /**
     * Shows the cycle's ad; throws while a provider that it waits for still loads.
     */
    fun show(activity: Activity, placement: String): InterLoadResult
}
