/*
 * Logs a failed vendor list refresh when logging is enabled and resets the repository's
 * refreshGate.
 */
package app.vendorlist

import consentlog.ConsentMigrateLog
import java.util.logging.Level

class RefreshErrorHandler(val repository: VendorListProviderImpl) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        if (ConsentMigrateLog.isEnabled) {
            ConsentMigrateLog.logger.log(Level.WARNING, "[VendorList] Error on vendor list refresh: " + throwable.message)
        }
        // Same reset that VendorListUpdater does after a successful save, so failure and success
        // both end with the gate reset.
        repository.refreshGate.reset()
    }
}
