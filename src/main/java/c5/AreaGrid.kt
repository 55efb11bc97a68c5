/*
 * Names the grid's cells by column and row.
 */
package c5

/**
 * The areas that an ad's container is split into, by column and row.
 */
object AreaGrid {
    /**
     * A data class, so cells with equal column and row are equal map keys.
     */
    data class Cell(val column: Int, val row: Int)
}
