/*
 * Adapts a stored function into a boolean test by invoking it and casting its result.
 */
package app.consent2

import androidx.compose.material.p2_2

class BooleanPredicate(private val predicate: p2_2) : a20.g<Any> {
    override fun test(p0: Any): Boolean = predicate.invoke(p0) as Boolean
}
