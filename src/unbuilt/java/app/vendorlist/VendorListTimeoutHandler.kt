package app.vendorlist

import app.log.ConsentMigrateLog
import java.util.logging.Level

internal class VendorListTimeoutHandler(
    private val owner: VendorListProviderImpl,
    private val useEmbedded: Boolean,
) : Function1<Throwable, Any>{
    /**
     * Timeout fallback: with embedded use on, an existing cache wins and the embedded list is
     * loaded only when there is none.
     */
    override fun invoke(p1: Throwable): Any {
        val log = ConsentMigrateLog.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }

        return if (useEmbedded) {
            if (owner.shouldUseCache()) {
                f20.e_2.b
            } else {
                owner.embeddedVendorListLoad
            }
        } else {
            f20.e_2.b
        }
    }
}
