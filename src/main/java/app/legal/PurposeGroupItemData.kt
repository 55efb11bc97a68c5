/*
 * An expandable list row with view type 4 for a purpose group. It holds the group id, title,
 * description, child PurposeItemData rows, an expanded flag and a nullable selection.
 */
package app.legal

import app.melrano.ui.Expandable
import app.melrano.ui.ExpandableItem
import com.google.android.gms.common.internal.Objects

internal class PurposeGroupItemData(
    override var isExpanded: Boolean,
    var selected: Boolean?,
    val groupId: Int,
    val title: String,
    val description: String,
    val purposes: List<PurposeItemData>
) : ExpandableItem(4), Expandable {

    /**
     * The stable id depends only on view type 4 and groupId, so it stays the same when isExpanded,
     * selected or the texts change. The equals and hashCode methods compare all six fields,
     * including the mutable isExpanded and selected.
     */
    override fun getStableId(): Int = hash

    private val hash = Objects.hashCode(4, groupId)

    override fun toString(): String =
        "PurposeGroupItemData(isExpanded=$isExpanded, isSelected=$selected, id=$groupId, title=$title, description=$description, purposes=$purposes)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeGroupItemData) return false

        return isExpanded == other.isExpanded &&
            selected == other.selected &&
            groupId == other.groupId &&
            title == other.title &&
            description == other.description &&
            purposes == other.purposes
    }

    /**
     * A 31-multiplier chain over the same six fields that equals compares; a null selected
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + (selected?.hashCode() ?: 0)
        result = 31 * result + groupId
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + purposes.hashCode()
        return result
    }
}
