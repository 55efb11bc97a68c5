package app.vendorlist

import app.consent.ConsentLog
import java.util.logging.Level

/**
 * Only logs the move; the pair argument is ignored.
 */
class EuMoveLogger : (Pair<Boolean, Boolean>) -> Unit {

    override fun invoke(pair: Pair<Boolean, Boolean>) {
        val logger = ConsentLog.LOGGER
        if (logger.isEnabled) {
            logger.logger.log(Level.FINE, "[VendorList] move to EU detected")
        }
    }
}
