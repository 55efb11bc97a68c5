/*
 * Produces the failure text for a view that lies outside the current window.
 */
package view.visibility

import android.view.View

internal class OutOfWindowMessage(private val view: View) : () -> Any {

    override fun invoke(): Any {
        return "Check failed: view is out of current window - $view"
    }
}
