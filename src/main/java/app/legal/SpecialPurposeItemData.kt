/*
 * Holds one special purpose row of the expandable list, view type 5, with its texts and the
 * vendor-list data that its details open.
 */
package app.legal

import app.melrano.ui.Expandable
import app.melrano.ui.ExpandableItem
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

/**
 * A special feature of the vendor list, view type 5; it is listed, not switched.
 */
internal data class SpecialPurposeItemData(
    val id: Int,
    val title: String,
    val description: String,
    val featureData: PurposeData,
) : ExpandableItem(5), Expandable {

    override var isExpanded: Boolean = false

    /**
     * Hashes only the type and id, so the stable id holds while the texts change.
     */
    private val hash = Objects.hashCode(5, id)

    override fun getStableId(): Int = hash
}
