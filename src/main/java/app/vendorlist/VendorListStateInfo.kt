package app.vendorlist

import bitset.ReadOnlyBitSet

/** Provides states upon update from vendor list (Version, Purposes)
 * and interactions of consent and privacy settings
 */
data class VendorListStateInfo(
        /**Vendor list specification version
         */
        val specificationVersion: Int,
        /**Vendor list version
         */
        val version: Int,
        /**Purposes: bit number is a purpose id, bit value is whether this purpose is shown to user by the vendor
         */
        val purposes: ReadOnlyBitSet,
        /**Purposes for legitimate interests: bit number is a purpose id, bit value is whether this purpose is shown to user by the vendor
         */
        val legIntPurposes: ReadOnlyBitSet,
        /**Vendors: bit number is a vendor id, bit value is whether this vendor is present in the list
         */
        val vendors: ReadOnlyBitSet,
        /**Vendors disclosed to user by the vendor: bit number is a vendor id, bit value is whether this
         * vendor is disclosed to user by the vendor.
         */
        val disclosedVendors: ReadOnlyBitSet?,
        /**Vendors for legitimate interests: bit number is a vendor id, bit value is whether this vendor is present in the list
         */
        val legIntVendors: ReadOnlyBitSet)
{
        companion object {
                /**
                 * Builds the state with named arguments, so adjacent bit sets of the same type
                 * cannot be swapped by position.
                 */
                fun create(
                        specificationVersion: Int,
                        version: Int,
                        purposes: ReadOnlyBitSet,
                        legIntPurposes: ReadOnlyBitSet,
                        vendors: ReadOnlyBitSet,
                        disclosedVendors: ReadOnlyBitSet?,
                        legIntVendors: ReadOnlyBitSet
                ) = VendorListStateInfo(
                        specificationVersion = specificationVersion,
                        version = version,
                        purposes = purposes,
                        legIntPurposes = legIntPurposes,
                        vendors = vendors,
                        disclosedVendors = disclosedVendors,
                        legIntVendors = legIntVendors
                )
        }
}
