/*
 * Row types for the partners list that PartnersViewModel builds. The analytics header and the gap
 * are data classes, equal by their fields. The AGAP row takes a stable id from view type 9 and its
 * feature id, so toggling or expanding it keeps its identity while equality still sees the change.
 */
package consent.melrano.partners

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import app.melrano.ui.ExpandableItem
import java.util.Objects
import partnerlist.FeatureData
import text.HeaderDescription

/**
 * The header of the analytics partners, view type 6; shown only where the privacy consent applies.
 */
internal data class AnalyticsHeaderData(
    @StringRes val titleId: Int,
    val description: HeaderDescription,
    val isVisible: Boolean,
) : ExpandableItem(6)

/**
 * Space between two sections, view type 8.
 */
internal data class GapData(@DimenRes val heightResId: Int) : ExpandableItem(8)

/**
 * Row of one AGAP partner, view type 9. Selection and expansion are part of equality.
 */
internal class AdPartnerItem(
    override var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val feature: FeatureData,
) : ExpandableItem(9), PartnerData {

    override var isExpanded: Boolean = false

    /**
     * Exposes the feature id, unlike the analytics partner row, which has none.
     */
    override val sharedId: Int?
        get() = feature.id

    /**
     * Read from the feature on each access.
     */
    override val name: String
        get() = feature.name

    private val hash = Objects.hash(9, feature.id)

    override fun getStableId(): Int = hash

    override fun equals(other: Any?): Boolean = other is AdPartnerItem && isExpanded == other.isExpanded &&
        isSelected == other.isSelected && isMainSelectable == other.isMainSelectable && feature == other.feature

    override fun hashCode(): Int = Objects.hash(isExpanded, isSelected, isMainSelectable, feature)
}
