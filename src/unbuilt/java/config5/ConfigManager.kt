/*
 * Shares config values from a source flow within the given scope and keeps the newest, so
 * collectBlock callers suspend until one exists. Both launched coroutines receive the same
 * one-slot flow and the same first-value deferred. Everything emitted on that flow is stored,
 * releases any waiters and is passed to the optional callback. The result is shared eagerly with a
 * replay of one, and an upstream error emits the default value.
 */
package config5

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal class ConfigManager<T : Any>(
    sourceFlow: Flow<T>,
    scope: CoroutineScope,
    private val value: T,
    private val onChange: ((T) -> Unit)?,
) : ConfigSource<T> {

    private val lastValue = LastValueDeferred<T>()

    /**
     * Built once, so collectBlock hands every caller the same block.
     */
    private val configCollector = suspend { lastValue.await() }

    private val state: SharedFlow<T>

    init {
        val timeout = 1.seconds
        val channel = MutableSharedFlow<T>(1)
        val firstValue = CompletableDeferred<T>()
        scope.launch { awaitFirstValue(timeout, channel, value, firstValue) }
        scope.launch { collectSource(sourceFlow, firstValue, channel) }
        state = channel
            .asSharedFlow()
            .onEach {
                // Set before completing, so a woken await never reads an empty reference.
                lastValue.value.set(it)
                lastValue.completion.complete(Unit)
                onChange?.invoke(it)
            }
            .catch { emit(value) }
            .onCompletion {}
            .shareIn(scope, SharingStarted.Eagerly, 1)
    }

    override fun collectBlock(): suspend () -> T = configCollector

    override suspend fun collect(collector: FlowCollector<T>) {
        state.collect(collector)
    }
}
