/*
 * Fills a MelraNoCacheImpl in one pass from a vendor list, stored consent details, partner data
 * and analytics lists. Stored consent bit sets are copied where present. Otherwise new BitSetImpl
 * instances are built from purposeCount or vendorCount. Each display list is sorted
 * case-insensitively by name. The analytics maps are kept both as locked maps and as separate
 * editable maps. When consentEnabled is set, default bits and analytics entries are switched on
 * and custom mode is turned off. Snapshots are taken afterwards, and isInitialized is set as the
 * final step.
 */
package app.melrano.ui

import adspartners.AdsPartnerData
import adspartners.AdsPartnerIdEntry
import analytics.lockedAnalyticsSelected
import analytics.selectedAnalytics
import app.callbacks.PrivacyConsentStateInfo
import app.consent.state2.ConsentDetails
import app.vendorlist.VendorData
import app.vendorlist.VendorListData
import app.vendorlist.allPurposeIds
import app.vendorlist.idsWithMatchingPurposes
import app.vendorlist.maxPurposeId
import app.vendorlist.maxVendorId
import app.vendorlist.specialPurposeIds
import bitset.BitSetImpl
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.agap.AgapConsentStateInfo
import consentdata.ConsentDataSource
import partnerlist.FeatureData

internal class MelraNoCacheInitJob(
    private val cache: MelraNoCacheImpl,
    private val purposeResults: List<AdsPartnerIdEntry>,
    private val vendorListResponse: VendorListData,
    private val vendorList: ConsentDetails,
    private val purposeItems: List<AdsPartnerData>,
    private val partners: List<FeatureData>,
    private val partnerData: AgapConsentStateInfo,
    private val analyticsList: List<AnalyticsData>,
    private val lockedConsent: PrivacyConsentStateInfo,
    private val consentEnabled: Boolean,
    private val nameResolver: ConsentDataSource
) {
    fun run() {
        // Entries with a null value are dropped. If an id repeats, associate keeps its last value.
        cache.purposeNames = purposeResults
            .filter { it.value != null }
            .associate { it.id to it.value!! }
        val purposes = vendorListResponse.purposes
        val vendors = vendorListResponse.vendors
        val purposeCount = purposes.maxPurposeId()
        val consentState = vendorList.vendorListState
        val vendorCount = vendors.maxVendorId()
        // A missing state, or a missing field within it, falls back to a new BitSetImpl built from
        // purposeCount; the vendor sets below do the same with vendorCount.
        cache.purposesConsent = consentState?.purposes?.copy() ?: BitSetImpl(purposeCount, 2)
        cache.legIntPurposesConsent = consentState?.legIntPurposes?.copy() ?: BitSetImpl(purposeCount, 2)
        cache.vendorListResponse = vendorListResponse
        cache.version = vendorListResponse.version
        cache.sortedVendors = vendors.sortedWith(VendorNameComparator())
        // Sets one bit for each vendor id; the sort order has no effect on which bits are set.
        val bitSet = BitSetImpl(vendorCount, 2)
        cache.sortedVendors.forEach { bitSet.setBitValue(it.id, true) }
        cache.vendorIdBits = bitSet
        // LinkedHashSet keeps ids in vendor-list order, and vendors with an empty purposes list
        // are left out.
        cache.vendorIdsWithPurposes = vendors.filter { it.purposes.isNotEmpty() }.mapTo(LinkedHashSet()) { it.id }
        cache.matchingVendorIds = vendors.idsWithMatchingPurposes()
        cache.vendorsConsent = consentState?.vendors?.copy() ?: BitSetImpl(vendorCount, 2)
        cache.selectablePurposeIds = vendors.allPurposeIds()
        cache.legIntVendorsConsent = consentState?.legIntVendors?.copy() ?: BitSetImpl(vendorCount, 2)
        // Purpose items are ordered by names looked up through nameResolver rather than a field on
        // the item.
        cache.sortedPurposeItems = purposeItems.sortedWith(PurposeNameComparator(nameResolver))
        val analyticsConsentMap = vendorList.customConsent?.analyticsMap?.toMutableMap()
        cache.purposeConsentStatus = ConsentStatus(analyticsConsentMap ?: linkedMapOf())
        cache.sortedPartners = partners.sortedWith(PartnerNameComparator())
        val partnerMap = partnerData.partnersConsent.toMutableMap()
        cache.partnerConsentStatus = ConsentStatus(partnerMap)
        cache.sortedAnalytics = analyticsList.sortedWith(AnalyticsNameComparator())
        cache.selectedAnalytics = analyticsList.selectedAnalytics()
        // toMutableMap and HashMap both build new maps, so the locked and editable maps start
        // equal, but editing one leaves the other as loaded.
        val analyticsConsent = lockedConsent.analyticsListStateInfo.analyticsConsent.toMutableMap()
        cache.lockedAnalyticsConsent = analyticsConsent
        val analyticsConsentCopy = HashMap(analyticsConsent)
        cache.analyticsConsentLocked = analyticsConsentCopy
        cache.analyticsLegIntSet = analyticsList.lockedAnalyticsSelected()
        val legIntConsent = lockedConsent.analyticsListStateInfo.legIntConsent.toMutableMap()
        cache.lockedAnalyticsLegIntConsent = legIntConsent
        cache.analyticsLegIntConsent = HashMap(legIntConsent)
        // Defaults are applied after the editable copies exist, so they reach only those copies,
        // while the locked analytics maps keep the loaded values.
        if (consentEnabled) {
            cache.selectablePurposeIds.forEach { cache.legIntVendorsConsent.setBitValue(it, true) }
            specialPurposeIds.forEach { cache.legIntPurposesConsent.setBitValue(it, true) }
            cache.analyticsLegIntSet.forEach { cache.analyticsLegIntConsent[it] = true }
            cache.setCustomMode(false)
        }
        // Snapshots are taken here, after any defaults above, so they include those defaults.
        cache.lockedConsent = cache.getStoredVendorList().toLockedConsent()
        cache.analyticsConsentSnapshot = cache.analyticsConsent.toMap()
        cache.partnerSnapshot = AgapConsentStateInfo(cache.getPurposesData().partnersConsent.toMap(), 1)
        cache.isCustomized()
        // Set last, after every field above has been assigned.
        cache.isInitialized = true
    }

    private class VendorNameComparator : Comparator<VendorData> {
        /**
         * Case-insensitive, so "beta" sorts before "Gamma". Names differing only in case compare
         * equal, and sortedWith keeps their input order.
         */
        override fun compare(a: VendorData, b: VendorData): Int =
            String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name)
    }

    private class PurposeNameComparator(
        private val source: ConsentDataSource
    ) : Comparator<AdsPartnerData> {
        override fun compare(a: AdsPartnerData, b: AdsPartnerData): Int {
            // Names are resolved on every comparison, so getName runs many times during one sort.
            val nameA = source.getName(a.id)
            val nameB = source.getName(b.id)
            return String.CASE_INSENSITIVE_ORDER.compare(nameA, nameB)
        }
    }

    private class PartnerNameComparator : Comparator<FeatureData> {
        override fun compare(a: FeatureData, b: FeatureData): Int =
            String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name)
    }

    private class AnalyticsNameComparator : Comparator<AnalyticsData> {
        override fun compare(a: AnalyticsData, b: AnalyticsData): Int =
            String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name)
    }
}
