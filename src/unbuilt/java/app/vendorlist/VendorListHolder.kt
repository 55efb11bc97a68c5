package app.vendorlist

import app.prefs.Preference
import bitset.ReadOnlyBitSet

/**
 * Holder of the vendor list
 */
internal interface VendorListHolder {
    /**Purposes: bit number is a purpose id, bit value is whether this purpose is shown to user by the vendor
     */
    val purposes: Preference<ReadOnlyBitSet>

    /**
     * Vendor list version
     */
    val vendorListVersion: Preference<Int>

    /**
     * Vendor list
     */
    val vendorList: Preference<VendorList>

    /**
     * Purposes for legitimate interests: bit number is a purpose id, bit value is whether this purpose is shown to user by the vendor
     */
    val legIntPurposes: Preference<ReadOnlyBitSet>

    /**Vendors: bit number is a vendor id, bit value is whether this vendor is present in the list
     */
    val vendors: Preference<ReadOnlyBitSet>
}
