/*
 * Holds one purpose row. The expanded, selected and leg-int flags are mutable so the view model
 * and the adapter can change them in place, and the stable id comes from purpose identity alone.
 */
package app.legal

import app.melrano.ui.Expandable
import app.melrano.ui.ExpandableItem
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

internal data class PurposeItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean,
    val legIntAvailable: Boolean,
    var legIntSelected: Boolean,
    val purposeData: PurposeData
) : ExpandableItem(
    3
), Expandable {

    /**
     * Combines the row type with the purpose id once, at construction. The data class hashCode
     * changes whenever the var flags change, but this id stays fixed, so two rows for the same
     * purpose share it.
     */
    private val itemId: Int = Objects.hashCode(3, purposeData.id)

    override fun getStableId(): Int = itemId
}
