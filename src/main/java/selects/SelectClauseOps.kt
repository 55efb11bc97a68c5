/*
 * Sets the members that SelectClauseImpl and SelectClauseParamImpl fill from constructor
 * arguments: a clause value, a function given a SelectInstance, a result processor, and a nullable
 * cancellation-handler factory.
 */
package selects

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

/** Clause object and handler functions of a select clause. */
@OptIn(InternalCoroutinesApi::class)
interface SelectClauseOps {
    val value: Any
    val selectFunction: (Any?, SelectInstance<*>, Any?) -> Unit
    val processResult: (Any?, Any?, Any?) -> Any?
    val onCancellation: ((SelectInstance<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit)?
}
