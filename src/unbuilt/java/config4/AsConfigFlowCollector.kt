/*
 * Emits a single Unit after configEvents completes when forced, otherwise after initJob finishes.
 */
package config4

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.asConfigFlowCollector(forceRefresh: Boolean, config: Config) {
    if(forceRefresh) {
        config.configEvents.await()
    } else {
        config.initJob.join()
    }
    emit(Unit)
}
