/*
 * Routes apply to CachedVendorListLoader.invoke, so its version check and exception pass straight
 * through.
 */
package app.vendorlist

import a20.f

class CachedVendorListMapper(val loader: CachedVendorListLoader) : f<VendorListData, VendorListData> {

    override fun apply(vendor: VendorListData): VendorListData =
        loader.invoke(vendor)

}
