/*
 * Applies collected consent to the controller while holding its lock, so the flag and
 * updateConsent change together.
 */
package analytics.controller

import app.analytics.module.AnalyticsLog
import app.consent2.ConsentApplicability
import analytics.core.ParamKey
import kotlin.concurrent.withLock

/**
 * Runs on collection of [ConsentApplicability] instances
 *
 * @param controller An instance of [AnalyticsControllerImpl]
 */
internal class ConsentCollector(
    private val controller: AnalyticsControllerImpl
) {
    suspend fun collect(consent: ConsentApplicability) {
        controller.lock.withLock {
            AnalyticsLog.LOGGER.config { "Analytics consent acquired: $consent" }
            // True only when the ETS partner entry is exactly true; a missing or false entry
            // yields false.
            controller.consent.value = consent.getPartnersConsent()[ParamKey.ETS] == true
            controller.updateConsent(consent)
        }
    }
}
