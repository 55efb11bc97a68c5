/*
 * A partners-list row for one analytics partner. Its stable id comes only from view type 7 and
 * analyticsData, so the row keeps its identity as switches and expansion change. equals and
 * hashCode include those mutable flags, so a toggled row compares unequal to a copy taken before
 * the toggle.
 */
package consent.adprefs.partners

import app.melrano.ui.ExpandableItem
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.melrano.partners.PartnerData
import java.util.Objects

/**
 * Row of one analytics partner, view type 7: its consent and its legitimate interest.
 */
internal class PartnerItem(
    override var isSelected: Boolean,
    val isMainSelectable: Boolean,
    var isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val analyticsData: AnalyticsData,
    override val name: String,
) : ExpandableItem(7), PartnerData {

    override var isExpanded: Boolean = false

    /**
     * There is no shared id here, unlike the AGAP row, which exposes its feature id.
     */
    override val sharedId: Int?
        get() = null

    private val hash = Objects.hash(7, analyticsData)

    override fun getStableId(): Int = hash

    override fun equals(other: Any?): Boolean = other is PartnerItem && isExpanded == other.isExpanded &&
        isSelected == other.isSelected && isMainEnabled == other.isMainEnabled &&
        isLegIntSelected == other.isLegIntSelected && analyticsData == other.analyticsData

    override fun hashCode(): Int = Objects.hash(isExpanded, isSelected, isMainEnabled, isLegIntSelected, analyticsData)
}
