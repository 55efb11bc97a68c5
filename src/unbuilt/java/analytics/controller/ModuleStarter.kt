package analytics.controller

import app.analytics.module.AnalyticsLog
import app.scopes.DispatcherScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Part of [AnalyticsControllerImpl] workflow, which handles module initialization
 *
 * @param controller An instance of [AnalyticsControllerImpl]
 */
internal class ModuleStarter(
    private val controller: AnalyticsControllerImpl
) {
    /**
     * Returns as soon as the three jobs are launched; none of them is awaited here.
     */
    suspend fun start(scope: CoroutineScope) {
        scope.launch { ModulesInitializer(controller).run() }

        scope.launch { AdapterRegistrar(controller, this).run() }

        scope.launch { TermsFlowCollector(controller).run() }
    }

    /**
     * Handles initialization of modules-analytics module
     *
     * @param controller An instance of [AnalyticsControllerImpl]
     */
    internal class ModulesInitializer(
        private val controller: AnalyticsControllerImpl
    ) {
        suspend fun run() {
            // The Rx init result is awaited once, so adapters cannot start before module
            // initialization resolves.
            val result = controller.analyticsModule.initResult.await()
            result.onSuccess {
                // Adapters start only on a change to a successful state while isEnabled holds;
                // catch ends the flow quietly on any error.
                controller.state
                    .filter { it.isSuccess }
                    .distinctUntilChanged()
                    .filter { controller.isEnabled }
                    .map { controller.adapters }
                    .onEach { adapters -> controller.startAdapters(adapters) }
                    .catch { }
                    .launchIn(DispatcherScopes.ioScope)
            }
            result.onFailure { error ->
                AnalyticsLog.LOGGER.error(error) { "Unable to initialize modules-analytics" }
                // A failed init is published through state, so its collectors see the failure.
                controller.state.emit(Result.failure(error))
            }
        }
    }

    /**
     * Awaits readiness and the consent flow events, then registers every adapter for events
     *
     * @param controller An instance of [AnalyticsControllerImpl]
     * @param scope Instance of [CoroutineScope], where the waiting jobs are launched
     */
    internal class AdapterRegistrar(
        private val controller: AnalyticsControllerImpl,
        private val scope: CoroutineScope
    ) {
        suspend fun run() {
            // Both waiters run in parallel and are joined; registration happens only after
            // readiness and consent flow events have both completed.
            runCatching {
                listOf<suspend () -> Unit>(
                    { ReadinessWaiter(controller).run() },
                    { ConsentFlowWaiter(controller).run() }
                ).map { block ->
                    scope.launch { JobRunner(block).run() }
                }.joinAll()
            }.onSuccess {
                // Registers each adapter for events
                controller.adapters.forEach { adapter ->
                    AnalyticsLog.LOGGER.config { "Register ${adapter.name} adapter for events" }
                    // Each adapter gets its own collector, so an error in one adapter's send ends
                    // only that adapter's flow.
                    controller.events
                        .filter { event -> controller.isAllowed(adapter, event) }
                        .onEach { event -> controller.send(adapter, event) }
                        .catch { }
                        .launchIn(DispatcherScopes.ioScope)
                    // Registration is launched separately and may run after the adapter's
                    // collector has already started.
                    DispatcherScopes.ioScope.launch { registerAdapter(controller, adapter) }
                }
            }
        }

        /**
         * Awaits readiness of [AnalyticsControllerImpl]
         *
         * @param controller An instance of [AnalyticsControllerImpl]
         */
        internal class ReadinessWaiter(
            private val controller: AnalyticsControllerImpl
        ) {
            suspend fun run() {
                controller.readiness.await()
            }
        }

        /**
         * Awaits completion of the consent flow events
         *
         * @param controller An instance of [AnalyticsControllerImpl]
         */
        internal class ConsentFlowWaiter(
            private val controller: AnalyticsControllerImpl
        ) {
            suspend fun run() {
                // Suspends until the Rx source from consentFlowEvents completes.
                controller.consentApi.consentFlowEvents().await()
            }
        }

        /**
         * Runs a provided [block]
         *
         * @param block A block to run
         */
        internal class JobRunner(private val block: suspend () -> Unit) {
            suspend fun run() {
                // Wrapping the block lets each waiter run as its own launched job.
                block()
            }
        }
    }

    /**
     * Awaits completion of the terms flow, then acquires and releases the consent
     *
     * @param controller An instance of [AnalyticsControllerImpl]
     */
    internal class TermsFlowCollector(
        private val controller: AnalyticsControllerImpl
    ) {
        suspend fun run() {
            // Any failure from the terms flow or consent calls is swallowed, so consent is then
            // neither acquired nor released.
            runCatching {
                controller.consentApi.consentFlow().await()
                AnalyticsLog.LOGGER.config { "Terms flow completed" }

                // Acquire comes before release; the release follows immediately.
                controller.acquireConsent()
                controller.releaseConsent()
            }
        }
    }
}
