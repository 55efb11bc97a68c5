/*
 * Declares an internal store of consent choices across vendors, purposes, partners and analytics.
 * The store exposes them as BitSetImpl values, maps, id sets and sorted lists for display. Setters
 * change one item's consent or a whole set of vendor ids at once. init takes every source list and
 * stored state in a single call, and clear, hasChanges and isCustomized work over the same values.
 * The custom-mode and isLegIntEnabled queries expose switches held alongside them.
 */
package app.melrano.ui

import adspartners.AdsPartnerData
import app.consent.state2.ConsentDetails
import app.vendorlist.VendorData
import app.vendorlist.VendorListData
import bitset.BitSetImpl
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.agap.AgapConsentStateInfo
import partnerlist.FeatureData

internal interface MelraNoCache {
    val lockedConsent: AnalyticsListStateInfo
    val vendorIdsWithPurposes: Set<Int>
    val legIntPurposesConsent: BitSetImpl
    val vendorsConsent: BitSetImpl
    val legIntVendorsConsent: BitSetImpl
    val sortedVendors: List<VendorData>
    val vendorIdBits: BitSetImpl
    val analyticsLegIntSet: Set<AnalyticsData>
    /**
     * Keyed by the partner's name.
     */
    val purposeConsentStatus: Map<String, Boolean>
    val sortedPurposeItems: List<AdsPartnerData>
    /**
     * This is the only mutable map in the interface, so holders of this reference can write
     * entries directly.
     */
    val analyticsLegIntConsent: MutableMap<AnalyticsData, Boolean>
    val purposesConsent: BitSetImpl
    /**
     * Keyed by the AGAP partner's id.
     */
    val partnerConsentStatus: Map<Int, Boolean>
    val isInitialized: Boolean
    val analyticsConsent: Map<AnalyticsData, Boolean>
    val matchingVendorIds: Set<Int>
    val sortedAnalytics: List<AnalyticsData>
    val selectablePurposeIds: Set<Int>
    val selectedAnalytics: Set<AnalyticsData>
    val sortedPartners: List<FeatureData>
    /**
     * Nullable, so callers must handle an absent response.
     */
    val vendorListResponse: VendorListData?
    fun setPartnerConsent(partner: FeatureData, consent: Boolean)
    /**
     * Applies one consent value to every id in the given set, unlike setVendorConsent, which takes
     * a single vendor.
     */
    fun setVendorsConsent(vendorIds: Set<Int>, consent: Boolean)
    fun clear()
    fun setAnalyticsConsent(analytics: AnalyticsData, consent: Boolean)
    fun hasChanges(): Boolean
    fun setAnalyticsLegIntConsent(analytics: AnalyticsData, consent: Boolean)
    fun setVendorConsent(vendor: VendorData, consent: Boolean)
    fun setCustomMode(enabled: Boolean)
    fun isCustomized(): Boolean
    fun setPurposeItemConsent(item: AdsPartnerData, consent: Boolean)
    fun isCustomModeEnabled(): Boolean
    fun isLegIntEnabled(): Boolean
    fun setVendorLegIntConsent(vendor: VendorData, consent: Boolean)
    fun getPurposesData(): AgapConsentStateInfo
    /**
     * Every source is passed together; consentEnabled arrives here as a separate flag next to the
     * stored consent details.
     */
    fun init(
        vendorListResponse: VendorListData,
        purposeItems: List<AdsPartnerData>,
        partners: List<FeatureData>,
        analyticsList: List<AnalyticsData>,
        consentDetails: ConsentDetails,
        lockedConsent: AnalyticsListStateInfo,
        partnerData: AgapConsentStateInfo,
        consentEnabled: Boolean
    )
}
