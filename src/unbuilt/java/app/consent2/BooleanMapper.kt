/*
 * Adapts a BooleanFunction to an RxJava Function, returning its result per item.
 */
package app.consent2

import io.reactivex.functions.Function

class BooleanMapper(private val predicate: BooleanFunction) : Function<Any, Boolean> {
    override fun apply(p0: Any): Boolean {
        return predicate.invoke(p0)
    }
}
