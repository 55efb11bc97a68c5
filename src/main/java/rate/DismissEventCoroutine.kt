/*
 * Emits the code 2 into the given collector, suspending until it is accepted.
 */
package rate

import kotlinx.coroutines.flow.FlowCollector

internal class DismissEventCoroutine(
    private val events: FlowCollector<Int>) {

    suspend fun invokeSuspend() {
        events.emit(2)
    }
}
