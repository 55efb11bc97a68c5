/*
 * Tests a view's shown state, alpha, width and height against optional thresholds, in that order,
 * stopping at the first failure. Each failure logs a message through the shared geometry logger
 * and returns false. A null threshold, or isVisibilityRequired set to false, skips that test.
 */
package view.visibility

import android.view.View
import metrics.MetricLogger
import utils.dpHeight
import utils.dpWidth

internal class ViewVisibilityCheck(
    private val isVisibilityRequired: Boolean,
    private val minAlpha: Float?,
    private val minWidth: Float?,
    private val minHeight: Float?
) : ViewCheck {

    override fun check(view: View): Boolean {
        // isShown is true only when this view and all its ancestors are VISIBLE.
        val viewVisibility = view.isShown
        if (isVisibilityRequired && !viewVisibility) {
            LOGGER.log(null) { "Check failed: view visibility ($viewVisibility), must be true - $view" }
            return false
        }
        val viewAlpha = view.alpha
        // Thresholds are inclusive: with minAlpha 0.5, an alpha of 0.5 passes and 0.49 fails.
        if (minAlpha != null && viewAlpha < minAlpha) {
            LOGGER.log(null) { "Check failed: view alpha ($viewAlpha), must be more then $minAlpha - $view" }
            return false
        }
        // Width and height are compared through dpWidth and dpHeight, so minWidth and minHeight
        // must be in that same unit.
        val viewWidth = view.dpWidth()
        if (minWidth != null && viewWidth < minWidth) {
            LOGGER.log(null) { "Check failed: view width ($viewWidth), must be more then $minWidth - $view" }
            return false
        }
        val viewHeight = view.dpHeight()
        if (minHeight != null && viewHeight < minHeight) {
            LOGGER.log(null) { "Check failed: view height ($viewHeight), must be more then $minHeight - $view" }
            return false
        }
        return true
    }

    private companion object {

        /**
         * One logger is shared by every instance of this check.
         */
        val LOGGER = MetricLogger("GeometryMetric")
    }
}
