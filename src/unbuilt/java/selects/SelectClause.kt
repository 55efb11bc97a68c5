/*
 * Implements SelectClauseOps by storing the given value, select function and result processor as
 * they are, and assigns the b_2 cancellation parameter to the interface-typed property.
 */
package selects

import kotlin.coroutines.CoroutineContext
import w30.b_2

/**
 * Select clause holding its clause object and handler functions.
 */
class SelectClauseImpl<Q>(
    override val value: Any,
    override val selectFunction: (Any?, SelectInstance<*>, Any?) -> Unit,
    override val processResult: (Any?, Any?, Any?) -> Any?,
    onCancellation: b_2?,
) : SelectClauseOps {
    override val onCancellation: ((SelectInstance<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit)? =
        onCancellation
}
