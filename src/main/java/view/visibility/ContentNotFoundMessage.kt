/*
 * Produces the failure text for a view whose content or root layout is missing.
 */
package view.visibility

import android.view.View

internal class ContentNotFoundMessage(private val view: View) : () -> Any {

    override fun invoke(): Any {
        return "Check failed: content or root layout not found - $view"
    }
}
