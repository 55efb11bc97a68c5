/*
 * Produces the failure text for a view whose window does not have focus.
 */
package view.visibility

import android.view.View

internal class WindowFocusFailedMessage(private val view: View) : () -> Any {

    override fun invoke(): Any {
        return "Check failed: view window focus (false), must be true - $view"
    }
}
