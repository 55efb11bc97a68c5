/*
 * Parses a vendor list JSON string with the repository's Gson, maps it for language "en" and saves
 * the mapped list together with the raw JSON.
 */
package app.vendorlist

import consentlog.ConsentMigrateLog
import vendorlist.VendorListDto
import java.util.logging.Level

class EmbeddedVendorListLoader2(val repository: VendorListProviderImpl) : Function1<String, Unit> {
    override fun invoke(json: String) {
        // Inside apply, map resolves to vendorListMapper.map; the fixed "en" also fills the slot
        // that VendorListUpdater fills with its cacheKey.
        repository.vendorListMapper.apply {
            val vendorListDto = repository.gson.fromJson(json, VendorListDto::class.java)
            val vendorListFeed = map("en", vendorListDto)
            repository.saveVendorList(vendorListFeed, "en", json)
            if (ConsentMigrateLog.isEnabled) {
                ConsentMigrateLog.logger.log(Level.CONFIG, "[VendorList] embedded vendor list is loaded from assets");
            }
        }
    }
}
