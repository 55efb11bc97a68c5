/*
 * Maps a view size onto an even grid of click areas and stores the result on the tracker.
 */
package m5

import android.graphics.Rect
import android.util.Size
import c5.AreaClickTracker
import c5.AreaGrid
import io.reactivex.functions.Function

/**
 * Splits a size into the bounds of the tracker's grid cells, and gives them to the tracker.
 */
class AreaClickAction(private val tracker: AreaClickTracker) : Function<Size, Map<AreaGrid.Cell, Rect>> {

    override fun apply(size: Size): Map<AreaGrid.Cell, Rect> {
        // The grid size comes from the highest cell index, so the grid must hold at least one
        // cell; maxOf throws on an empty one.
        val columns = tracker.grid.maxOf { it.column } + 1
        val rows = tracker.grid.maxOf { it.row } + 1
        // Integer division: a width of 1000 over 3 columns gives 333 per column, leaving the last
        // pixel outside every cell.
        val width = size.width / columns
        val height = size.height / rows
        tracker.areas = tracker.grid.associateWith {
            // With 333 by 300 cells, the cell at column 1, row 1 gets Rect(333, 300, 666, 600).
            Rect(it.column * width, it.row * height, (it.column + 1) * width, (it.row + 1) * height)
        }
        return tracker.areas
    }
}
