/*
 * Keeps the working copy of consent choices for the ad preferences and partners screens. init
 * fills every bitset and map from the vendor list, the stored consent and the locked analytics
 * consent, applies the legitimate-interest defaults when they are enabled, and then snapshots the
 * result. The setters change the live values, and hasChanges compares these with that snapshot.
 * clear drops only the initialized flag, the vendor list and the snapshot, so init must run again
 * before the cache is used.
 */
package app.melrano.ui

import adspartners.AdsPartnerData
import app.consent.state2.ConsentDetails
import app.vendorlist.VendorData
import app.vendorlist.VendorListData
import app.vendorlist.idsExcludingRestricted
import app.vendorlist.idsWithLegIntPurposes
import app.vendorlist.idsWithMatchingPurposes
import app.vendorlist.maxPurposeId
import app.vendorlist.maxVendorId
import app.vendorlist.specialPurposeIds
import bitset.BitSetImpl
import bitset.ReadOnlyBitSet
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.agap.AgapConsentStateInfo
import partnerlist.FeatureData

/**
 * The choices of the ad preferences and the partners list while they are open: a copy of the
 * stored consent that the screens change and that is saved at once. [hasChanges] compares it with
 * the state after [init].
 */
internal class MelraNoCacheImpl : MelraNoCache {

    /**
     * Throws if read before the first init; clear leaves it at its last value.
     */
    override lateinit var lockedConsent: AnalyticsListStateInfo
    override var vendorIdsWithPurposes: Set<Int> = emptySet()
    override var legIntPurposesConsent = BitSetImpl()
    override var vendorsConsent = BitSetImpl()
    override var legIntVendorsConsent = BitSetImpl()
    override var sortedVendors: List<VendorData> = emptyList()
    override var vendorIdBits = BitSetImpl()
    override var analyticsLegIntSet: Set<AnalyticsData> = emptySet()
    override val purposeConsentStatus: MutableMap<String, Boolean> = LinkedHashMap()
    override var sortedPurposeItems: List<AdsPartnerData> = emptyList()
    override val analyticsLegIntConsent: MutableMap<AnalyticsData, Boolean> = LinkedHashMap()
    override var purposesConsent = BitSetImpl()
    override val partnerConsentStatus: MutableMap<Int, Boolean> = LinkedHashMap()
    /**
     * Set true only at the end of init, and false by clear.
     */
    override var isInitialized: Boolean = false
    override val analyticsConsent: MutableMap<AnalyticsData, Boolean> = LinkedHashMap()
    override var matchingVendorIds: Set<Int> = emptySet()
    override var sortedAnalytics: List<AnalyticsData> = emptyList()
    override var selectablePurposeIds: Set<Int> = emptySet()
    override var selectedAnalytics: Set<AnalyticsData> = emptySet()
    override var sortedPartners: List<FeatureData> = emptyList()
    override var vendorListResponse: VendorListData? = null

    /**
     * Changed only by setCustomMode. init turns it off when consentEnabled is true and otherwise
     * leaves it as it was.
     */
    private var customMode = false
    private var legIntEnabled = false
    /**
     * The state list taken at the end of init; empty before init and after clear.
     */
    private var snapshot: List<Any> = emptyList()

    override fun init(
        vendorListResponse: VendorListData,
        purposeItems: List<AdsPartnerData>,
        partners: List<FeatureData>,
        analyticsList: List<AnalyticsData>,
        consentDetails: ConsentDetails,
        lockedConsent: AnalyticsListStateInfo,
        partnerData: AgapConsentStateInfo,
        consentEnabled: Boolean
    ) {
        val vendors = vendorListResponse.vendors
        // The bitsets are sized to the highest purpose and vendor ids and indexed from 1, so gaps
        // in the ids still get a bit.
        val purposeCount = vendorListResponse.purposes.maxPurposeId()
        val vendorCount = vendors.maxVendorId()
        this.vendorListResponse = vendorListResponse
        this.lockedConsent = lockedConsent
        // Sorted by name ignoring case, whereas sortedAnalytics below uses plain sortedBy, which
        // is case-sensitive.
        sortedVendors = vendors.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        vendorIdBits = BitSetImpl.createVendorBitSet(vendorCount, true, vendors.map { it.id })
        // A LinkedHashSet keeps the vendor list's order.
        vendorIdsWithPurposes = vendors.filter { it.purposes.isNotEmpty() }.mapTo(LinkedHashSet()) { it.id }
        matchingVendorIds = idsWithMatchingPurposes(vendors)
        // The purposes that the listed vendors ask for, so that the screens show only those.
        selectablePurposeIds = vendors.flatMapTo(sortedSetOf()) { it.purposes + it.legIntPurposes }
        // Before a first decision nothing is given; the vendors that the list allows are on, so
        // that the purposes decide.
        purposesConsent = consentDetails.purposes.resized(purposeCount) { false }
        legIntPurposesConsent = consentDetails.legIntPurposes.resized(purposeCount) { it in specialPurposeIds }
        // A stored set decides every bit whenever it exists, even past its end. With stored
        // vendors 1 on, 2 off and 3 on, and five vendor ids, ids 4 and 5 come out off. The default
        // fills in only when no set is stored.
        vendorsConsent = consentDetails.vendors.resized(vendorCount) { it in idsExcludingRestricted(vendors) }
        legIntVendorsConsent = consentDetails.legIntVendors.resized(vendorCount) { it in idsWithLegIntPurposes(vendors) }
        sortedPurposeItems = purposeItems.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        purposeConsentStatus.clear()
        // Keyed by name, with missing entries off. Items that share a name end up as one entry
        // holding the last value written. The map keeps purposeItems order, not the sorted order.
        purposeItems.forEach { purposeConsentStatus[it.name] = consentDetails.partnersConsent[it.name] ?: false }
        sortedPartners = partners.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        partnerConsentStatus.clear()
        // Partners absent from the stored partner consent start off.
        partners.forEach { partnerConsentStatus[it.id] = partnerData.agapPartnersConsent[it.id] ?: false }
        sortedAnalytics = analyticsList.sortedBy { it.name }
        // Only analytics with purposes are selected; the others stay listed in sortedAnalytics.
        selectedAnalytics = analyticsList.filter { it.purposes.isNotEmpty() }.toSet()
        analyticsLegIntSet = analyticsList.filter { it.legIntPurposes.isNotEmpty() }.toSet()
        analyticsConsent.clear()
        analyticsList.forEach { analyticsConsent[it] = lockedConsent.purposesConsent[it] ?: false }
        analyticsLegIntConsent.clear()
        // Without a stored value, an analytics entry gets legitimate interest only if it claims
        // some.
        analyticsList.forEach { analyticsLegIntConsent[it] = lockedConsent.legIntConsent[it] ?: (it in analyticsLegIntSet) }
        // Read back by isLegIntEnabled.
        legIntEnabled = consentEnabled
        // Defaults grant legitimate interest to the vendors, special purposes and analytics that
        // claim it, then leave custom mode.
        if (consentEnabled) {
            // These set bits even where the stored consent had them off.
            idsWithLegIntPurposes(vendors).forEach { legIntVendorsConsent.setBitValue(it, true) }
            specialPurposeIds.forEach { legIntPurposesConsent.setBitValue(it, true) }
            analyticsLegIntSet.forEach { analyticsLegIntConsent[it] = true }
            setCustomMode(false)
        }
        // Taken after the defaults are applied, so the defaults never count as changes.
        snapshot = state()
        // Set last so readers never see a half-filled cache.
        isInitialized = true
    }

    /**
     * A copy of [this] bits with [length] bits, or the [default] of each id where none are stored.
     */
    private fun ReadOnlyBitSet?.resized(length: Int, default: (Int) -> Boolean): BitSetImpl =
        BitSetImpl(length).also { bits ->
            for (id in 1..length) bits.setBitValue(id, if (this != null) id <= this.length && this[id] else default(id))
        }

    /**
     * Lists four bitsets and then four maps in a fixed order, and hasChanges compares the lists
     * element by element. toMap copies each map, so later setters do not reach the snapshot.
     */
    private fun state(): List<Any> = listOf(
        purposesConsent.copy(), legIntPurposesConsent.copy(), vendorsConsent.copy(), legIntVendorsConsent.copy(),
        purposeConsentStatus.toMap(), partnerConsentStatus.toMap(), analyticsConsent.toMap(), analyticsLegIntConsent.toMap(),
    )

    /**
     * False before init and after clear. Changing a choice and then changing it back gives false
     * again, since only values are compared.
     */
    override fun hasChanges(): Boolean = isInitialized && state() != snapshot

    /**
     * The bitsets, maps and lists keep their values here; init resets all of them, clearing the
     * maps and reassigning the rest.
     */
    override fun clear() {
        isInitialized = false
        vendorListResponse = null
        snapshot = emptyList()
    }

    override fun setPartnerConsent(partner: FeatureData, consent: Boolean) {
        partnerConsentStatus[partner.id] = consent
    }

    /**
     * An empty set changes nothing.
     */
    override fun setVendorsConsent(vendorIds: Set<Int>, consent: Boolean) {
        vendorIds.forEach { vendorsConsent.setBitValue(it, consent) }
    }

    override fun setVendorConsent(vendor: VendorData, consent: Boolean) {
        vendorsConsent.setBitValue(vendor.id, consent)
    }

    override fun setVendorLegIntConsent(vendor: VendorData, consent: Boolean) {
        legIntVendorsConsent.setBitValue(vendor.id, consent)
    }

    override fun setAnalyticsConsent(analytics: AnalyticsData, consent: Boolean) {
        analyticsConsent[analytics] = consent
    }

    override fun setAnalyticsLegIntConsent(analytics: AnalyticsData, consent: Boolean) {
        analyticsLegIntConsent[analytics] = consent
    }

    override fun setPurposeItemConsent(item: AdsPartnerData, consent: Boolean) {
        purposeConsentStatus[item.name] = consent
    }

    override fun setCustomMode(enabled: Boolean) {
        customMode = enabled
    }

    override fun isCustomModeEnabled(): Boolean = customMode

    /**
     * Depends only on changed choices, not on custom mode.
     */
    override fun isCustomized(): Boolean = hasChanges()

    override fun isLegIntEnabled(): Boolean = legIntEnabled

    /**
     * Built from a copy of the partner choices, so later setters do not change the returned state.
     */
    override fun getPurposesData(): AgapConsentStateInfo =
        AgapConsentStateInfo(partnerConsentStatus.toMap(), 1)
}
