/*
 * A single-method predicate that returns false when a view fails a check, usable as a lambda.
 */
package view.visibility

import android.view.View

internal fun interface ViewCheck {

    fun check(view: View): Boolean
}
