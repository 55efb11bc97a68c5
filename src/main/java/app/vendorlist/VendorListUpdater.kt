/*
 * Saves a parsed vendor list with its raw response body under cacheKey, logs the new version when
 * logging is enabled and resets the repository's refreshGate.
 */
package app.vendorlist

import consentlog.ConsentMigrateLog
import java.util.logging.Level

class VendorListUpdater(
    val repository: VendorListProviderImpl,
    val cacheKey: String
) : Function1<Pair<String, VendorListData>, Unit> {
    override fun invoke(pair: Pair<String, VendorListData>) {
        val responseBody = pair.first
        val vendorListFeed = pair.second
        repository.saveVendorList(vendorListFeed, cacheKey, responseBody)
        if (ConsentMigrateLog.isEnabled) {
            ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] Vendor list updated, version=" + vendorListFeed.version)
        }
        // The reset comes after the save, so it is reached only if saveVendorList returned without
        // throwing.
        repository.refreshGate.reset()
    }
}
