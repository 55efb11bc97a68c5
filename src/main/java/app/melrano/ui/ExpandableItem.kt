/*
 * Base list item whose default stable id is its view type's hash.
 */
package app.melrano.ui

abstract class ExpandableItem constructor(val viewType: Int) {

    val stableHash: Int = viewType.hashCode()

    open fun getStableId(): Int = stableHash

    var expandable: Boolean = true
}
