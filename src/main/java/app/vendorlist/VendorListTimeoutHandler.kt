/*
 * Fallback used when loading the vendor list fails, whatever the throwable. It completes at once
 * unless embedded use is enabled and the cached list cannot be used; in that case it returns the
 * owner's embedded load Completable instead.
 */
package app.vendorlist

import consentlog.ConsentMigrateLog
import io.reactivex.Completable
import java.util.logging.Level

internal class VendorListTimeoutHandler(
    private val owner: VendorListProviderImpl,
    private val useEmbedded: Boolean,
) : Function1<Throwable, Completable>{
    override fun invoke(p1: Throwable): Completable {
        if (ConsentMigrateLog.enabled) {
            ConsentMigrateLog.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }

        return if (useEmbedded) {
            if (owner.canUseCachedVendorList()) {
                Completable.complete()
            } else {
                owner.embeddedVendorListLoad
            }
        } else {
            Completable.complete()
        }
    }
}
