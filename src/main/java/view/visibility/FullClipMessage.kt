/*
 * Produces the fully clipped failure text for a view fixed at construction.
 */
package view.visibility

import android.view.View

internal class FullClipMessage(private val view: View) : () -> Any {

    override fun invoke(): Any {
        return "Check failed: view is completely clipped - $view"
    }
}
