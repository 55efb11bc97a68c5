/*
 * Describes the header row above the IAB vendors, with view type 2, a fixed title resource and a
 * description. Equality and hashing use both the title and the description.
 */
package consent.melrano.partners

import androidx.annotation.StringRes
import app.melrano.ui.ExpandableItem
import com.lorrafen.consent2.R
import text.HeaderDescription

internal class IabPartnerHeaderData(
    val description: HeaderDescription
) : ExpandableItem(2) {

    @StringRes
    val titleId: Int = R.string.eb_consent_melrano_partners_header_iab_title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IabPartnerHeaderData) return false
        // titleId is the same fixed resource in every instance, so in effect only description
        // decides equality.
        return titleId == other.titleId && description == other.description
    }

    override fun hashCode(): Int = titleId.hashCode() * 31 + description.hashCode()

    override fun toString(): String = "IabPartnerHeaderData(titleId=$titleId, description=$description)"
}
