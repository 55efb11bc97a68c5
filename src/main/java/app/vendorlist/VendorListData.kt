/*
 * Holds a vendor list's version numbers, language, purposes, features, stacks and vendors; special
 * features and data categories default to empty when not given.
 */
package app.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

data class VendorListData(
    val specificationVersion: Int,
    val version: Int,
    val language: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val stacks: List<StackData>,
    val vendors: List<VendorData>,
    val specialFeatures: List<PurposeData> = emptyList(),
    val dataCategories: Map<Int, String> = emptyMap(),
)
