/*
 * Holds one IAB vendor row for the partners list: its selection, leg-int and expansion state, the
 * vendor, and its purpose consent bits. The stable id depends only on view type 3 and the vendor
 * id, so a row keeps its identity while its flags change. Equals and hashCode compare every field,
 * so a list differ can still see content changes within the same row.
 */
package consent.melrano.partners

import app.melrano.ui.ExpandableItem
import app.vendorlist.VendorData
import bitset.BitSetImpl
import java.util.Objects

/**
 * isSelected and isLegIntSelected are mutable and are changed in place by the checked listeners
 * before a refresh.
 */
internal class IabPartnerData(
    override var isSelected: Boolean,
    override val sharedId: Int?,
    val isMainSelectable: Boolean,
    val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val vendorData: VendorData,
    val purposesConsent: BitSetImpl,
) : ExpandableItem(3), PartnerData {

    override var isExpanded: Boolean = false

    override val name: String
        get() = vendorData.name

    /**
     * Computed once from type 3 and the vendor id, so two rows for the same vendor share an id
     * whatever their flags.
     */
    private val hash = Objects.hash(3, vendorData.id)

    override fun getStableId(): Int = hash

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IabPartnerData) return false
        // isExpanded is compared too, so expanding a row makes it unequal to an earlier copy of
        // itself.
        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (sharedId != other.sharedId) return false
        if (isMainSelectable != other.isMainSelectable) return false
        if (isMainEnabled != other.isMainEnabled) return false
        if (isLegIntSelected != other.isLegIntSelected) return false
        if (vendorData != other.vendorData) return false
        if (purposesConsent != other.purposesConsent) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + (sharedId?.hashCode() ?: 0)
        result = 31 * result + isMainSelectable.hashCode()
        result = 31 * result + isMainEnabled.hashCode()
        result = 31 * result + isLegIntSelected.hashCode()
        result = 31 * result + vendorData.hashCode()
        result = 31 * result + purposesConsent.hashCode()
        return result
    }

    override fun toString(): String =
        "IabPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, sharedId=$sharedId, " +
            "isMainSelectable=$isMainSelectable, isMainEnabled=$isMainEnabled, " +
            "isLegIntSelected=$isLegIntSelected, vendorData=$vendorData, purposesConsent=$purposesConsent)"
}
