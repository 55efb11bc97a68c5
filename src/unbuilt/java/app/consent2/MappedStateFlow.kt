/*
 * For each value from the upstream flow, runs a hot-start consent check and emits the resulting
 * ConsentState. The incoming Int is never read; each emission only triggers the check.
 */
package app.consent2

import app.stop.StopEvent
import coroutine.appScope
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.ConsentMigrateLog

class MappedStateFlow(
    private val upstream: x30.b0_2<Int>,
    private val manager: ConsentManagerImpl,
) : Flow<ConsentState> {
    override suspend fun collect(collector: FlowCollector<ConsentState>) =
        upstream.collect(MappedStateCollector(collector, manager))

    class MappedStateCollector(
        private val downstream: FlowCollector<ConsentState>,
        private val manager: ConsentManagerImpl,
    ) : FlowCollector<Int> {
        // Order matters: the Hot event and the HotLaunch dispatch come before the consent fetch
        // inside the launch window.
        override suspend fun emit(value: Int) {
            val s = manager.checkState
            if (ConsentMigrateLog.isEnabled) {
                ConsentMigrateLog.logger.log(
                    Level.FINE,
                    "[ConsentManager][start_check][HOT] check if need to show consent or block on hot start"
                )
            }
            manager.agate.process(StopEvent.Hot(true))
            s.dispatch(LaunchWindowFeature.LaunchEvent.HotLaunch)

            // The result may be null, so the steps that follow use safe calls.
            val result = manager.insideLaunchWindowOrNull(s) { manager.fetchConsentInfo() }
            // The banner lookup is launched in appScope and is not awaited, so it can still be
            // running after this state is emitted.
            appScope.launch { manager.lookupFallbackBanner(result) }
            result?.getOrNull()?.let { manager.optInConsent.tryUpdateState(it.state) }

            // State is read after the opt-in update so it reflects any fetched consent state, and
            // it reaches stepFlow before downstream.
            val st = manager.currentState()
            manager.stepFlow.emit(st)
            downstream.emit(st)
        }
    }
}
