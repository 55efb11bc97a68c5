/*
 * Turns a preference into a MutableStateFlow of transformed values. The flow is seeded at once
 * from the current value and then updated from the preference's own flow on the given scope. An
 * optional extra flow is combined in only as a trigger.
 */
package metrics

import app.sharedprefs.Preference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun <T, R> Preference<T>.toStateFlow(
    scope: CoroutineScope,
    flow: Flow<Any>? = null,
    transform: (T) -> R
): MutableStateFlow<R> {
    val stateFlow = MutableStateFlow(transform(get()))

    // the extra flow only triggers re-emission of the preference's current value
    val combinedFlow = flow?.let { flow ->
        asFlow().combine(flow) { value, _ -> value }
    } ?: asFlow()

    // Any value a caller writes to the returned flow is overwritten on the next emission.
    combinedFlow
        .onEach { stateFlow.value = transform(it) }
        .launchIn(scope)
    return stateFlow
}
