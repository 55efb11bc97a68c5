package app.adjust

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Пропускает в downstream только true (как filter { it }). */
class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    /**
     * Emits only true values; false values are dropped without completing the flow.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            if (value) collector.emit(value)
        }
    }
}
