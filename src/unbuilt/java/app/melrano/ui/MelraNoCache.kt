package app.melrano.ui

import adspartners.AdsPartnerData
import adspartners.AdsPartnerIdEntry
import app.callbacks.MelraNoStatus
import app.callbacks.PrivacyConsentStateInfo
import app.consent.state2.ConsentDetails
import app.consent.state2.ConsentState
import app.vendorlist.VendorData
import app.vendorlist.VendorListData
import bitset.BitSetImpl
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.agap.AgapConsentStateInfo
import consent.agap.AgapVendorConsentData
import consentdata.ConsentDataSource
import partnerlist.FeatureData

/**
 * Consent state for the ad preferences screens; the lists, bit sets and maps are meant to be read
 * only after init has run and isInitialized is true.
 */
internal interface MelraNoCache {
    val lockedConsent: PrivacyConsentStateInfo
    val vendorIdsWithPurposes: Set<Int>
    val legIntPurposesConsent: BitSetImpl
    val vendorsConsent: BitSetImpl
    val agapVendorConsent: AgapVendorConsentData
    val purposeNames: Map<Int, Int>
    val sortedVendors: List<VendorData>
    val vendorIdBits: BitSetImpl
    val analyticsLegIntSet: Set<AnalyticsData>
    /**
     * Keyed by string id.
     */
    val purposeConsentStatus: ConsentStatus<String>
    val sortedPurposeItems: List<AdsPartnerData>
    val analyticsLegIntConsent: MutableMap<AnalyticsData, Boolean>
    val purposesConsent: BitSetImpl
    /**
     * Keyed by string id.
     */
    val partnerConsentStatus: ConsentStatus<String>
    val isInitialized: Boolean
    val analyticsConsent: Map<AnalyticsData, Boolean>
    val matchingVendorIds: Set<Int>
    val sortedAnalytics: List<AnalyticsData>
    val selectableLegIntVendorIds: Set<Int>
    val selectedAnalytics: Set<AnalyticsData>
    val consentState: ConsentState
    val sortedPartners: List<FeatureData>
    val vendorListResponse: VendorListData?
    fun setPartnerConsent(partner: FeatureData, consent: Boolean)
    fun setVendorsConsent(vendorIds: Set<Int>, consent: Boolean)
    fun getStoredVendorList(): ConsentDetails
    fun clear()
    fun setAnalyticsConsent(analytics: AnalyticsData, consent: Boolean)
    fun hasChanges(): Boolean
    fun setAnalyticsLegIntConsent(analytics: AnalyticsData, consent: Boolean)
    fun setVendorConsent(vendor: VendorData, consent: Boolean)
    fun setCustomMode(enabled: Boolean)
    fun isCustomized(): Boolean
    fun setPurposeItemConsent(item: AdsPartnerData, consent: Boolean)
    fun getRemoteConfig(): MelraNoStatus
    fun isCustomModeEnabled(): Boolean
    fun setVendorLegIntConsent(vendor: VendorData, consent: Boolean)
    fun getPurposesData(): AgapConsentStateInfo
    /**
     * Fills every cached value from the loaded vendor list, stored consent and partner data;
     * consentEnabled turns on legitimate-interest defaults.
     */
    suspend fun init(
        nameResolver: ConsentDataSource,
        vendorListResponse: VendorListData,
        purposeResults: List<AdsPartnerIdEntry>,
        purposeItems: List<AdsPartnerData>,
        partners: List<FeatureData>,
        analyticsList: List<AnalyticsData>,
        vendorList: ConsentDetails,
        lockedConsent: PrivacyConsentStateInfo,
        partnerData: AgapConsentStateInfo,
        consentEnabled: Boolean
    )
}
