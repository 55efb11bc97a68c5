/*
 * An expandable list row for one PurposeData, with view type 6 and a mutable expanded flag.
 */
package app.legal

import app.melrano.ui.Expandable
import app.melrano.ui.ExpandableItem
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

internal class FeatureItemData(
    val featureData: PurposeData
) : ExpandableItem(6), Expandable {

    /**
     * The stable id is built once from view type 6 and the purpose id, so toggling isExpanded
     * never changes it. The equals and hashCode methods do compare isExpanded, so an expanded row
     * and a collapsed row for the same purpose are unequal.
     */
    override fun getStableId(): Int = hash

    override var isExpanded: Boolean = false

    private val hash = Objects.hashCode(6, featureData.id)

    override fun toString(): String =
        "FeatureItemData(isExpanded=$isExpanded, featureData=$featureData)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureItemData) return false

        if (isExpanded != other.isExpanded) return false
        if (featureData != other.featureData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + featureData.hashCode()
        return result
    }
}
