package app.vendorlist

import prefs.Preference

/**
 * Holder of the vendor list
 */
interface VendorListHolder {
    /**Language of the stored vendor list
     */
    val vendorListLanguage: Preference<String>

    /**
     * Vendor list version
     */
    val vendorListVersion: Preference<Int>

    /**
     * Specification version of the stored vendor list
     */
    val vendorListSpecVersion: Preference<Int>

    /**
     * Key of the locale that the stored vendor list was fetched for
     */
    val vendorListKey: Preference<String>

    /**Number of vendors in the stored vendor list
     */
    val vendorsCount: Preference<Int>
}
