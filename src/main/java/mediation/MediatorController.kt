/*
 * Wraps one ad unit's mediator with its current config, so that a load cycle asks about readiness,
 * load state and cached ads through one object.
 */
package mediation

import interstitial.Interstitial
import interstitialconfig.MediatorConfig
import kotlinx.coroutines.Job
import mediatorstop.MediatorStopResult

/**
 * A load cycle's mediator: ready once the mediation runs and its config enables it; a show or an
 * interruption of the cycle stops what it loads.
 */
internal class MediatorController(
    val mediator: InterstitialMediator,
    var config: MediatorConfig,
    val initJob: Job,
) {

    /**
     * Both must hold. [config] is a var that is read on every call, so a replaced config takes
     * effect at the next check.
     */
    fun isReady(): Boolean = config.isEnabled && mediator.isInitialized()

    fun isLoading(): Boolean = mediator.isLoading()

    fun hasCachedAd(): Boolean = mediator.hasCachedAd()

    fun onAdShown() {
        // The shown ad was the one that the cycle held; nothing of the mediator's is left to drop.
    }

    /**
     * Either flag discards the pending load. Only with both false does the load keep running.
     */
    fun stop(stop: Boolean, interrupt: Boolean): MediatorStopResult<Interstitial> = mediator.stop(stop || interrupt)
}
