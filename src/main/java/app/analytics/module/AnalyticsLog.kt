/*
 * Supplies a named log configuration, with one shared instance for the analytics module.
 */
package app.analytics.module

import log.LogSettings

class AnalyticsLog(name: String, tag: String) : LogSettings(name, tag) {

    companion object {
        val LOGGER = AnalyticsLog("AnalyticsModule", "com.lorrafen.analytics")
    }
}
