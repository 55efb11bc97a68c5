/*
 * Describes one vendor: id lists for its purposes, features and data categories, policy links, and
 * nullable retention and deletion timestamps.
 */
package app.vendorlist

data class VendorData(
    val id: Int,
    val name: String,
    val purposes: ArrayList<Int>,
    val specialPurposes: ArrayList<Int>,
    val features: ArrayList<Int>,
    val legIntPurposes: ArrayList<Int>,
    val flexiblePurposes: ArrayList<Int>,
    val dataCategories: ArrayList<Int>,
    val storageRetention: Long?,
    val policyUrl: String,
    val legIntClaimUrl: String,
    val deletedTimestamp: Long?
)
