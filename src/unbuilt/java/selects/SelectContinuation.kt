/*
 * Runs SelectImplementation under the caller's context and stores m(1, ...) built from the
 * intercepted caller continuation so GetResultAction can resume it.
 */
package selects

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import u30.m

class SelectContinuation<R>(continuation: Continuation<R>) : SelectImplementation<R>(continuation.context) {
    val continuation: m<R>
    init {
        this.continuation = m(1, continuation.intercepted())
    }
}
