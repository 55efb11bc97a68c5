/*
 * Completion handler for the cache loop: clears the running flag whether the loop finished, was
 * cancelled or failed, so a later processTask can launch again, then logs.
 */
package app.lanvitec.cache

import app.lanvitec.log.CacheTaskLogger
import java.util.logging.Level

internal class CacheTaskCompletion(val controller: CacheController) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        controller.processing.set(false)
        if (error != null && CacheTaskLogger.isEnabled) {
            CacheTaskLogger.logger.log(Level.SEVERE, "CacheTask loop error: ${error.message}", error)
        }
        if (CacheTaskLogger.isEnabled) {
            CacheTaskLogger.logger.log(Level.CONFIG, "CacheTask loop finished")
        }
    }
}
