/*
 * When connectivity returns and the region provider is in MANUAL mode, starts region detection and
 * refreshes the manager once detection finishes. In any other mode it does nothing.
 */
package app.consent2

import consentlog.ConsentLog
import io.reactivex.rxkotlin.subscribeBy
import java.util.logging.Level
import region.RegionMode

internal class InternetRestoredRegionDetector(
    private val manager: ConsentManager2
) {

    suspend operator fun invoke(isRestored: Boolean) {
        if (manager.regionProvider.mode == RegionMode.MANUAL) {
            // The same log instance is reused by the error callback below, which still checks
            // isEnabled before writing.
            val log = ConsentLog.instance
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "[ConsentManager] Internet connection restored. Detect region")
            }
            // The refresh runs only after detection succeeds; a failure is only logged.
            manager.regionProvider.detectRegion().subscribeBy(onError = { e ->
                if (log.isEnabled) {
                    // The exception is passed to the logger so its stack trace is recorded at
                    // WARNING level.
                    log.logger.log(Level.WARNING, "[ConsentManager] Region detection failed", e)
                }
            }) { manager.refresh() }
        }
    }
}
