/*
 * Models the select-all row of view type 1, whose nullable isSelected the select-all listener
 * reads and then overwrites.
 */
package consent.melrano.partners

import androidx.annotation.StringRes
import app.melrano.ui.ExpandableItem
import com.lorrafen.consent2.R

internal class PartnerHeaderData(
    var isSelected: Boolean?
) : ExpandableItem(1) {

    @StringRes
    val checkboxTitleId: Int = R.string.eb_consent_melrano_partners_select_all

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerHeaderData) return false
        return isSelected == other.isSelected && checkboxTitleId == other.checkboxTitleId
    }

    override fun hashCode(): Int = (isSelected?.hashCode() ?: 0) * 31 + checkboxTitleId.hashCode()

    override fun toString(): String = "PartnerHeaderData(isSelected=$isSelected, checkboxTitleId=$checkboxTitleId)"
}
