/*
 * Reads the bundled vendor list from the app assets for the owning provider, after first trying to
 * publish the vendor count from a separate asset. A failure while reading or parsing the count is
 * only logged. A failure while opening or reading the list itself propagates out of call.
 */
package app.vendorlist

import consentlog.ConsentMigrateLog
import app.utils.readString
import java.util.concurrent.Callable
import java.util.logging.Level

internal class EmbeddedVendorListLoader(
    private val owner: VendorListProviderImpl,
) : Callable<String> {

    override fun call(): String {
        val context = owner.context
        runCatching {
            val count = context.assets.open("embedded_vendor_list_count")
                .readString()
                .toInt()
            // A count of zero or less is treated as absent, so countSubject is left untouched.
            if (count > 0) {
                if (ConsentMigrateLog.enabled) {
                    ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] vendors count loaded: $count")
                }
                owner.countSubject.complete(count)
            }
        }.onFailure {
            if (ConsentMigrateLog.enabled) {
                ConsentMigrateLog.logger.log(Level.SEVERE, "[VendorList] failed to read embedded vendors count", it)
            }
        }

        if (ConsentMigrateLog.enabled) {
            ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] Loading stored vendor list from assets")
        }

        return context.assets.open("embedded_vendor_list.json").readString()
    }
}
