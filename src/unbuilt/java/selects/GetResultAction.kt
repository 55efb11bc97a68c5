/*
 * Runs the select on the shared SelectContinuation and hands its outcome to that object's stored
 * continuation. It picks between two resumption routes depending on whether the continuation's
 * context contains a CoroutineDispatcher.
 */
package selects

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import u30.x_2
import z30.h_2

/** Runs the select and resumes the waiting continuation with its result or failure. */
class GetResultAction(val selectInstance: SelectContinuation<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val continuation = selectInstance.continuation
        val result = try {
            selectInstance.g()
        } catch (e: Throwable) {
            val dispatcher = continuation.f[CoroutineDispatcher]
            if (dispatcher != null) {
                // The mode argument is 4 when the delegate's e field is the very same dispatcher
                // instance, otherwise it is the continuation's own d.
                val delegate = continuation.e as? h_2
                continuation.A(x_2(e, false), if (delegate?.e === dispatcher) 4 else continuation.d, null)
            } else {
                continuation.resumeWith(Result.failure(e))
            }
            // Returning here keeps the success path below from resuming the same continuation a
            // second time.
            return
        }
        val dispatcher = continuation.f[CoroutineDispatcher]
        if (dispatcher != null) {
            continuation.B(dispatcher, result)
        } else {
            continuation.resumeWith(Result.success(result))
        }
    }
}
