/*
 * Pushes a received consent state into controller-held stores: server events, the segment
 * property, segment data and the fairfax adapter's config. It finishes by completing the adapter's
 * event queue.
 */
package analytics.controller

import app.consent.ConsentState
import app.analytics.module.AnalyticsLog
import kotlinx.coroutines.flow.update

/**
 * Translates server-side [ConsentState] into local changes
 *
 * @param controller An instance of [AnalyticsControllerImpl]
 */
internal class ServerPropertiesCollector(
    private val controller: AnalyticsControllerImpl
) {
    suspend fun collect(state: ConsentState) {
        controller.serverPropertiesSource.events.emit(state.serverEvents)

        val propertiesInitializer = controller.propertiesInitializer

        val serverProperties = state.properties
        AnalyticsLog.LOGGER.debug { "Server properties received $serverProperties" }

        // A null segment removes any earlier segment_ad, so a stale value does not persist.
        if (serverProperties.segment != null) {
            propertiesInitializer.properties.put("segment_ad", serverProperties.segment)
        } else {
            propertiesInitializer.properties.remove("segment_ad")
        }

        controller.settingsStore.segmentData = state.segmentData

        val fairFaxAdapter = controller.fairFaxAdapter

        val configValue = state.configValue
        // The same config value goes to configRef and to the client's configState.
        fairFaxAdapter.configRef.set(configValue)
        fairFaxAdapter.lazyClient.value.configState.update { configValue }

        AnalyticsLog.LOGGER.info { "[FAIRFAX]: CONFIG UPDATED: $configValue" }

        // Completion comes only after both config writes are in place.
        fairFaxAdapter.eventQueue.complete(Unit)

        AnalyticsLog.LOGGER.config { "Analytics config updated" }
    }
}
