/*
 * Emits one Unit once the config's initialisation job has finished.
 */
package config4

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.lanviTecConfigFlowCollector(config: Config) {
    config.initJob.join()
    emit(Unit)
}
