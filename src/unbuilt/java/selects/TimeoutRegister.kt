/*
 * Casts its first two arguments to Timeout and SelectInstance, ignores the third, and always
 * returns Unit.
 */
package selects

import kotlin.jvm.internal.r_2
import u30.v0_2

/** Reference to the `register` function of a [Timeout] clause. */
object TimeoutRegister : r_2(
    3,
    Timeout::class.java,
    "register",
    "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
    0
), (Any?, Any?, Any?) -> Any? {
    override fun invoke(clause: Any?, instance: Any?, param: Any?): Any? {
        val timeoutClause = clause as Timeout
        val selectInstance = instance as SelectInstance<*>
        val timeout = timeoutClause.timeoutMillis
        // A timeout of zero or less calls b(Unit) on the instance at once: Timeout(0) and
        // Timeout(-5) take this branch, while Timeout(1) does not.
        if (timeout <= 0L) {
            selectInstance.b(Unit)
        } else {
            val action = com.adjust.sdk.n_2(1, selectInstance, timeoutClause)
            val implementation = selectInstance as SelectImplementation<*>
            val context = implementation.b
            // In the positive case, the implementation's d field gets whatever c returns for the
            // timeout, the action and the implementation's b context.
            implementation.d = v0_2.d(context).c(timeout, action, context)
        }
        return Unit
    }
}
