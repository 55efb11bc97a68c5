/*
 * Logs a throwable raised during a config update as a warning.
 */
package analytics.controller

import app.analytics.module.AnalyticsLog

internal class ConfigUpdateErrorHandler(private val error: Throwable) {
    fun log() {
        AnalyticsLog.LOGGER.warn(error) { "Error on config update" }
    }
}
