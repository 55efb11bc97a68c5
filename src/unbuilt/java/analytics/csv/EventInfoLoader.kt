/*
 * Reads the event info CSV from stored preferences or bundled assets, applies it without saving,
 * and settles configState with success or the read failure.
 */
package analytics.csv

import app.analytics.module.AnalyticsLog
import util.currentVersion
import util.readTextAndClose

/**
 * Loads the stored event info config, or the default one from assets, and applies it.
 */
private fun AnalyticsEventInfoHelperImpl.loadEventInfo() {
    // Exceptions from preferences, cache storage or opening the asset are caught here and complete
    // configState exceptionally.
    runCatching {
        cacheStorage.preferences.run {
            // On a version mismatch the stored config is cleared before the read below, so a
            // config stored under a different version is never applied.
            if (getString("event_info_app_version", "").orEmpty() != context.currentVersion()) {
                AnalyticsLog.d { "[EventInfoConfig] app version changed, clear stored config" }
                cacheStorage.saveConfig("")
                edit().putString("event_info_app_version", context.currentVersion()).apply()
            }

            getString("event_info_config", "").orEmpty().let {
                if (it.isNotEmpty()) {
                    AnalyticsLog.d { "[EventInfoConfig] Stored config found" }
                    it
                } else {
                    AnalyticsLog.d {
                        "[EventInfoConfig] Stored config not found, using default config from assets"
                    }
                    // Used only when no stored config text exists.
                    context.assets.open(assetsPath).readTextAndClose()
                }
            }
        }
    }.onSuccess { content ->
        applyCsv(content, save = false)
        configState.complete(Result.success(Unit))
    }.onFailure { error ->
        configState.completeExceptionally(error)
    }
}
