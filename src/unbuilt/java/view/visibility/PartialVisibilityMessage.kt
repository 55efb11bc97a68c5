/*
 * Formats a partial-visibility failure when invoked, comparing the measured percent with the
 * check's minimum.
 */
package view.visibility

import android.view.View

internal class PartialVisibilityMessage(
    private val percent: Float,
    private val check: PercentVisibilityCheck,
    private val view: View
) : () -> Any {

    override fun invoke(): Any {
        return "Check failed: view not completely visible ($percent%), must be more then ${check.minPercent}% - $view"
    }
}
