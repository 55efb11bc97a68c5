/*
 * Stores the same members as SelectClauseImpl, but takes the clause object as an f, exposes it as
 * the untyped value, and also implements SelectClauseParam with P and Q.
 */
package selects

import e40.b_2
import e40.f
import kotlin.coroutines.CoroutineContext

class SelectClauseParamImpl<P, Q>(
    clauseObject: f,
    override val selectFunction: (Any?, SelectInstance<*>, Any?) -> Unit,
    override val processResult: (Any?, Any?, Any?) -> Any?,
    onCancellation: b_2?,
) : SelectClauseParam<P, Q> {
    override val value: Any = clauseObject
    override val onCancellation: ((SelectInstance<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit)? =
        onCancellation
}
