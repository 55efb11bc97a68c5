/*
 * Adapts a stored function into a boolean test by invoking it and casting its result.
 */
package app.consent2

import androidx.compose.material.pullrefresh.h_2

class BooleanFunctionPredicate(private val function: h_2) : a20.g<Any> {
    override fun test(p0: Any): Boolean = function.invoke(p0) as Boolean
}
