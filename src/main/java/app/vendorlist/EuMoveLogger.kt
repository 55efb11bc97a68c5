/*
 * Logs a fine-level move-to-EU message when consent logging is enabled, with the same text for
 * every pair it receives.
 */
package app.vendorlist

import consentlog.ConsentLog
import region.Region
import java.util.logging.Level

class EuMoveLogger : (Pair<Boolean, Region>) -> Unit {

    override fun invoke(pair: Pair<Boolean, Region>) {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[VendorList] move to EU detected")
        }
    }
}
