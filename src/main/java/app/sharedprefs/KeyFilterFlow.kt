/*
 * Wraps a flow of changed keys so collectors see only null keys and the owning preference's key,
 * passed on unchanged.
 */
package app.sharedprefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of changed keys which passes on only null keys and keys matching the key of the [preference].
 */
internal class KeyFilterFlow(private val upstream: Flow<String>, private val preference: BasePreference<*>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(KeyFilterCollector(collector, preference))
    }

    internal class KeyFilterCollector<T>(
        private val collector: FlowCollector<T>,
        private val preference: BasePreference<*>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Each value is cast to String?, so this collector only suits key streams; for key
            // "score", only "score" and null pass.
            val changedKey = value as String?
            if (changedKey == null || changedKey == preference.getKey()) {
                collector.emit(value)
            }
        }
    }
}
