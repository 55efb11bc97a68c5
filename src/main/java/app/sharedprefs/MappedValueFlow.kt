/*
 * Turns each upstream key event into a fresh read of the preference, so collectors receive values
 * rather than keys.
 */
package app.sharedprefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream emission to the current value of the [preference].
 */
internal class MappedValueFlow<T>(private val upstream: Flow<String?>, private val preference: BasePreference<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(MappedValueCollector(collector, preference))
    }

    internal class MappedValueCollector<T>(
        private val collector: FlowCollector<T>,
        private val preference: BasePreference<T>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // The key is ignored: every event, including the start null, triggers load and emits
            // its result, even when unchanged.
            collector.emit(preference.load())
        }
    }
}
