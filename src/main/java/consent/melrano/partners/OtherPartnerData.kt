/*
 * Holds one non-IAB partner row: its selection and expansion state, whether it can be selected,
 * and the wrapped partner data that supplies its name and shared id. The stable id uses view type
 * 5 and the partner name. Equals and hashCode cover every state field, so the list keeps the row's
 * identity but still notices flag changes.
 */
package consent.melrano.partners

import adspartners.AdsPartnerData
import app.melrano.ui.ExpandableItem
import java.util.Objects

internal class OtherPartnerData(
    override var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val adsPartnerData: AdsPartnerData,
) : ExpandableItem(5), PartnerData {

    override val sharedId: Int?
        get() = adsPartnerData.sharedId

    override val name: String
        get() = adsPartnerData.name

    override var isExpanded: Boolean = false

    /**
     * Two partners with the same name get the same stable id.
     */
    private val hash = Objects.hash(5, adsPartnerData.name)

    override fun getStableId(): Int = hash

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherPartnerData) return false
        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (isMainSelectable != other.isMainSelectable) return false
        if (adsPartnerData != other.adsPartnerData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isMainSelectable.hashCode()
        result = 31 * result + adsPartnerData.hashCode()
        return result
    }

    override fun toString(): String =
        "OtherPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
            "isMainSelectable=$isMainSelectable, adsPartnerData=$adsPartnerData)"
}
