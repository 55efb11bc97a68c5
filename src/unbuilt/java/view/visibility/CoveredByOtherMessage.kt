/*
 * Formats a covered-by-another-view failure when invoked, showing the measured percent against the
 * check's minimum, the view read from the reference at that moment, and the overlapping view.
 */
package view.visibility

import android.view.View
import kotlin.jvm.internal.Ref

internal class CoveredByOtherMessage(
    private val percent: Float,
    private val check: CoverageCheck,
    private val viewRef: Ref.ObjectRef<View>,
    private val overlappingView: View
) : () -> Any {

    override fun invoke(): Any {
        return "Check failed: view is covered by another view ($percent% / ${check.minPercent}%) - ${viewRef.element}, overlapping view - $overlappingView)"
    }
}
