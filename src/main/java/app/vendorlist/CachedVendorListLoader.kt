/*
 * Checks a vendor list read from cache against the region provider's minimum specification version
 * and required list version, returning it unchanged or throwing; ignoreVendorListCheck turns the
 * check off.
 */
package app.vendorlist

import consentlog.ConsentMigrateLog
import java.util.logging.Level

class CachedVendorListLoader(
    val repository: VendorListProviderImpl,
    val ignoreVendorListCheck: Boolean
) : Function1<VendorListData, VendorListData> {

    override fun invoke(data: VendorListData): VendorListData {
        // check if loaded vendor list conforms to server-side requirements
        val regionProvider = repository.regionProvider
        val serverVersion = regionProvider.requiredVersion()
        val minVersion = regionProvider.minVersion.get()

        // Rejects only when both versions are too low: specification 2 against a minimum of 3 with
        // version 40 against 50 throws, while version 55 passes.
        if (!ignoreVendorListCheck && data.specificationVersion < minVersion && data.version < serverVersion ) {
            if (ConsentMigrateLog.isEnabled) {
                ConsentMigrateLog.logger.log(Level.WARNING, "[VendorList] error on loadCachedVendorList: incompatible versions")
            }
            throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
        }

        return data;
    }


}
