/*
 * Header row of view type 4; as a data class, its equality covers title, description and tag.
 */
package consent.melrano.partners

import androidx.annotation.StringRes
import app.melrano.ui.ExpandableItem
import text.HeaderDescription

internal data class OtherPartnerHeaderData(
    @StringRes val titleId: Int,
    val description: HeaderDescription,
    val tag: String
) : ExpandableItem(4)
