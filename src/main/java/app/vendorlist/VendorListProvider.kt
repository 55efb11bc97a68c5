package app.vendorlist

import io.reactivex.Single

interface VendorListProvider {
    /**
     * Will refresh the vendor list if needed and return it.
     *
     * @param timeoutMillis maximum time in milliseconds to wait for the refresh
     * @param useCache if true will use the cached version of the vendor list if available
     */
    fun fetchVendorList(
        force: Boolean = false,
        skipVersionCheck: Boolean = false,
        timeoutMillis: Long? = null,
        useCache: Boolean = false
    ): Single<VendorListData>
}
