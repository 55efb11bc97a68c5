/*
 * Builds the partners rows once from melraNoCache, keeps all of them in items and publishes the
 * visible ones through partners. A switch writes the new consent to melraNoCache, flips the row
 * object in place, recomputes the top header's state and republishes. Search text starts
 * SearchInputCoroutine with this view model and cancels any earlier search, while refreshItems
 * shows partner rows by their expandable flag.
 */
package consent.adprefs.partners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.melrano.logger.Logger2
import app.melrano.ui.Expandable
import app.melrano.ui.ExpandableItem
import app.melrano.ui.MelraNoCache
import com.lorrafen.consent2.R
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.ClickState
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.adprefs.navigation.Router
import consent.melrano.partners.AdPartnerItem
import consent.melrano.partners.AnalyticsHeaderData
import consent.melrano.partners.GapData
import consent.melrano.partners.IabPartnerData
import consent.melrano.partners.IabPartnerHeaderData
import consent.melrano.partners.OtherPartnerData
import consent.melrano.partners.OtherPartnerHeaderData
import consent.melrano.partners.PartnerData
import consent.melrano.partners.PartnerHeaderData
import consentsource.ConsentDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import text.HeaderDescription
import ui.combineTriState

/**
 * The partners list of the ad preferences' choices in [melraNoCache]: the IAB vendors, the other
 * ad partners, the AGAP partners and the analytics partners, each with its switch, and a search
 * that narrows the list by name.
 */
internal class PartnersViewModel(
    router: Router,
    val resourceProvider: ConsentDataSource,
    val logger: Logger2,
    val melraNoCache: MelraNoCache,
) : ClickState<Router>(router) {

    /**
     * All rows, hidden ones included; the toggle methods change these same objects.
     */
    var items: List<ExpandableItem> = emptyList()

    private val mutablePartners = MutableLiveData<List<ExpandableItem>>()

    /**
     * The rows that the search leaves.
     */
    val partners: LiveData<List<ExpandableItem>> = mutablePartners

    private var searchJob: Job? = null

    init {
        items = createItems()
        refreshItems()
    }

    private fun createItems(): List<ExpandableItem> = with(melraNoCache) {
        val iab = sortedVendors.map { vendor ->
            IabPartnerData(
                vendorsConsent[vendor.id],
                null,
                vendor.id in vendorIdsWithPurposes || vendor.id in matchingVendorIds,
                true,
                legIntVendorsConsent[vendor.id],
                vendor,
                purposesConsent,
            )
        }
        // A missing or false entry shows as not selected, because only == true selects.
        val other = sortedPurposeItems.map { OtherPartnerData(purposeConsentStatus[it.name] == true, true, it) }
        val agap = sortedPartners.map { AdPartnerItem(partnerConsentStatus[it.id] == true, true, it) }
        val analytics = sortedAnalytics.map {
            // The main switch is selectable only for partners with purposes, and the title is read
            // from the partner's string resource.
            PartnerItem(
                analyticsConsent[it] == true,
                it.purposes.isNotEmpty(),
                true,
                analyticsLegIntConsent[it] == true,
                it,
                resourceProvider.getString(it.titleResId),
            )
        }
        // The order is: top header, IAB header and rows, gap, other header with the other rows
        // then the AGAP rows, gap, analytics header (visible only when analytics rows exist),
        // analytics rows.
        val partners = listOf<ExpandableItem>(PartnerHeaderData(null)) +
            IabPartnerHeaderData(HeaderDescription(R.string.eb_consent_melrano_partners_header_iab_description)) +
            iab + GapData(R.dimen.eb_consent_partners_gap) +
            OtherPartnerHeaderData(
                R.string.eb_consent_partners_other,
                HeaderDescription(R.string.eb_consent_melrano_partners_header_other_description),
                "OtherHeader",
            ) + other + agap + GapData(R.dimen.eb_consent_partners_gap) +
            AnalyticsHeaderData(
                R.string.eb_consent_partners_analytics,
                HeaderDescription(R.string.eb_consent_melrano_partners_header_analytics_description),
                analytics.isNotEmpty(),
            ) + analytics
        // single() throws unless there is exactly one top header, and the list above always holds
        // one. Its state comes from combineTriState over the isSelected values of the PartnerData
        // rows.
        partners.filterIsInstance<PartnerHeaderData>().single().isSelected = selectedState(partners)
        partners
    }

    private fun selectedState(items: List<ExpandableItem>): Boolean? =
        items.filterIsInstance<PartnerData>().map { it.isSelected }.combineTriState()

    fun areAllPartnersSelected(): Boolean? = selectedState(items)

    /**
     * Publishes the rows, changed in place, that the search leaves.
     */
    fun refreshItems() {
        // Rows that are not PartnerData always show, and partner rows show while expandable. A new
        // list is assigned each time, so observers get the rows even when only their fields
        // changed.
        mutablePartners.value = items.filter { it !is PartnerData || it.expandable }
    }

    fun onSearchInput(text: String) {
        // Only the newest text's search can finish: typing a and then ab cancels the search for a
        // if it is still running.
        searchJob?.cancel()
        searchJob = viewModelScope.launch { SearchInputCoroutine(text, this@PartnersViewModel).run() }
    }

    fun toggleExpanded(item: Expandable) {
        // Expansion is part of PartnerItem and AdPartnerItem equality, so the row no longer equals
        // its earlier state.
        item.isExpanded = !item.isExpanded
        refreshItems()
    }

    /**
     * Flips the consent of an other or AGAP partner.
     */
    fun toggleItem(item: PartnerData) {
        val consent = !item.isSelected
        when (item) {
            is OtherPartnerData -> melraNoCache.setPurposeItemConsent(item.adsPartnerData, consent)
            is AdPartnerItem -> melraNoCache.setPartnerConsent(item.feature, consent)
        }
        item.isSelected = consent
        updateHeader()
    }

    fun toggleVendor(item: IabPartnerData) {
        val consent = !item.isSelected
        melraNoCache.setVendorConsent(item.vendorData, consent)
        item.isSelected = consent
        updateHeader()
    }

    fun onPartnerSwitchChanged(item: PartnerItem) {
        val consent = !item.isSelected
        melraNoCache.setAnalyticsConsent(item.analyticsData, consent)
        item.isSelected = consent
        updateHeader()
    }

    private fun updateHeader() {
        // Each header gets the state of every partner row in items, hidden or shown, not just the
        // search results.
        items.filterIsInstance<PartnerHeaderData>().forEach { it.isSelected = areAllPartnersSelected() }
        refreshItems()
    }

    /**
     * Whether every purpose of [ids] is given.
     */
    fun isAllConsented(ids: Collection<Int>): Boolean = ids.all { melraNoCache.purposesConsent[it] }

    fun hasAllPurposes(purposeIds: Collection<Int>): Boolean = isAllConsented(purposeIds)

    /**
     * An AGAP partner may have consent once every purpose is given.
     */
    fun isFeatureAllowed(name: String, isAllAllowed: Boolean): Boolean = isAllAllowed

    /**
     * Ids with no matching entry, or no vendor list at all, drop out. The results keep the order
     * of ids, so [3, 1] gives purpose 3 before purpose 1.
     */
    fun purposes(ids: List<Int>): List<PurposeData> = find(melraNoCache.vendorListResponse?.purposes, ids)

    fun specialPurposes(ids: List<Int>): List<PurposeData> = find(melraNoCache.vendorListResponse?.specialPurposes, ids)

    fun features(ids: List<Int>): List<PurposeData> = find(melraNoCache.vendorListResponse?.features, ids)

    /**
     * Falls back to the id as text, so an unknown category 5 shows as "5".
     */
    fun dataCategory(id: Int): String = melraNoCache.vendorListResponse?.dataCategories?.get(id) ?: id.toString()

    private fun find(list: List<PurposeData>?, ids: List<Int>) = ids.mapNotNull { id -> list?.firstOrNull { it.id == id } }

    /**
     * A link of a section's text: a page opens in the consent browser.
     */
    fun onLinkClick(tag: String) {
        // Tags that do not parse to a UrlAction are ignored.
        val action = LinkAction.parse(tag) as? LinkAction.UrlAction ?: return
        openLink(resourceProvider.getString(action.titleResId), action.url)
    }

    fun openLink(title: String, url: String) {
        // Clickability is cleared before navigating, so a second tap is ignored. An empty url does
        // nothing and leaves the view clickable.
        if (isClickable && url.isNotEmpty()) {
            isClickable = false
            logger.logLink(url)
            navigator.openLink(title, url)
        }
    }
}
