/*
 * Forwards values from a replaceable set of source flows into one shared flow that collectors
 * subscribe to. Each addSources call cancels the earlier forwarding jobs before launching new ones
 * in the given scope, so only the latest sources feed it.
 */
package app.ads.util

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Helper class that proxies values of added sources to a shared flow.
 */
internal class FlowProxy<Type>(private val scope: CoroutineScope) : Flow<Type> {

    /**
     * Up to 128 values are buffered per slow collector, then the oldest is dropped, so emit never
     * suspends.
     */
    val flow = MutableSharedFlow<Type>(
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val jobs = CopyOnWriteArraySet<Job>()

    fun addSources(vararg sources: Flow<Type>) {
        jobs.forEach { it.cancel() }
        jobs.clear()

        sources.forEach { source ->
            val job = source.onEach { value ->
                flow.emit(value)
            }.launchIn(scope = scope)
            jobs.add(job)
        }
    }

    override suspend fun collect(collector: FlowCollector<Type>) {
        flow.collect(collector)
    }
}
