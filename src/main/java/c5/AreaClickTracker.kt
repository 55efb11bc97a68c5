/*
 * Pairs an activity with the grid cells to track and the callbacks to report to; areas maps each
 * cell to its bounds.
 */
package c5

import android.app.Activity
import android.graphics.Rect
import wk.AreaTrackerCallbacks

/**
 * Tracks the areas of the [grid] over the container's content, whose bounds follow its size.
 */
class AreaClickTracker(
    val container: Activity,
    val grid: List<AreaGrid.Cell>,
    val callbacks: AreaTrackerCallbacks
) {
    /**
     * Empty until the container's size gives the cells their bounds.
     */
    var areas: Map<AreaGrid.Cell, Rect> = emptyMap()
}
