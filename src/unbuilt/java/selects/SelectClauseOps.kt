package selects

import kotlin.coroutines.CoroutineContext

/** Clause object and handler functions of a select clause. */
interface SelectClauseOps {
    val value: Any
    /**
     * All handlers take untyped arguments, so implementations must cast, as TimeoutRegister does.
     */
    val selectFunction: (Any?, SelectInstance<*>, Any?) -> Unit
    val processResult: (Any?, Any?, Any?) -> Any?
    val onCancellation: ((SelectInstance<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit)?
}
