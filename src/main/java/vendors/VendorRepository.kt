/*
 * Declares a suspending and a blocking way to get the partners.
 */
package vendors

import partnerlist.FeatureData

/**
 * The partners of the Additional Consent (AGAP) list.
 */
interface VendorRepository {
    suspend fun getVendors(): List<FeatureData>

    fun fetchPartnerList(): List<FeatureData>
}
