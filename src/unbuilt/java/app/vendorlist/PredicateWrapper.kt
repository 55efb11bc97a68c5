/*
 * Implements test by calling the wrapped predicate and casting its result to Boolean.
 */
package app.vendorlist

import androidx.compose.foundation.text.h4_2
import a20.g

class PredicateWrapper(
    private val predicate: h4_2
) : g<Any> {
    override fun test(p0: Any): Boolean {
        return predicate.invoke(p0) as Boolean
    }

}
