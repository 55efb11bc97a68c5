/*
 * Builds one MediatorController per load cycle, pairing a new mediator from [mediators] with the
 * given config; every controller shares the one init job.
 */
package mediation

import cycle.AdUnitInfo
import interstitialconfig.MediatorConfig
import kotlinx.coroutines.Job

/**
 * Makes each load cycle's mediator on its ad unit, once the mediation's [initJob] is known.
 */
internal class MediatorFactory(
    private val initJob: Job,
    private val mediators: (AdUnitInfo) -> InterstitialMediator,
) {

    fun create(config: MediatorConfig, adUnitInfo: AdUnitInfo): MediatorController =
        MediatorController(mediators(adUnitInfo), config, initJob)
}
