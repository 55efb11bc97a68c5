/*
 * Gates and reports counts of ML-flagged analytics events. The constructor starts two collectors
 * on the IO scope: one logs readiness changes, and the other copies each fetched config's enabled
 * value into the shared toggle state. setHasConsent writes consent into the same state.
 * getMlEvents returns an empty list whenever that state is not ready.
 */
package app.ml

import app.analytics.module.AnalyticsLog
import config4.ConfigSource
import app.receivers.DispatcherHolder
import analytics.csv.EventInfoConfigRepository
import app.scopes.DispatcherScopes
import analytics.toggle.ToggleStateHolder
import b40.t
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.util.logging.Level

class MlEventCountController(
    configSource: ConfigSource,
    private val eventDatabase: EventInfoConfigRepository,
    private val repository: MlEventRepository
) {

    /**
     * Shared readiness state, written by the config collector and by setHasConsent and read by
     * getMlEvents.
     */
    private val state = ToggleStateHolder()

    init {
        state.observeReady()
            .onEach {
                val logger = AnalyticsLog.LOGGER
                if (logger.isEnabled) {
                    logger.logger.log(Level.FINE, "[ML] ready: $it")
                }
            }
            .launchIn(DispatcherScopes.ioScope)

        configSource.fetchConfig(t(), false)
            .onEach {
                val isEnabled = it.enabled
                val logger = AnalyticsLog.LOGGER
                if (logger.isEnabled) {
                    logger.logger.log(Level.FINE, "[ML] config enabled: $isEnabled")
                }
                // compareAndSet succeeds only if the flag held the opposite value, so the state
                // flow is republished only on a real change; a second enabled=true config leaves
                // it alone.
                if (state.readyFlag.compareAndSet(!isEnabled, isEnabled)) {
                    state.stateFlow.value = state.isReady()
                }
            }
            .launchIn(DispatcherScopes.ioScope)
    }

    suspend fun getMlEvents(): List<Pair<String, Int>> {
        if (!state.isReady()) {
            return emptyList()
        }

        return try {
            // Wait until the event info config has been loaded
            eventDatabase.configState.join()
            val events = eventDatabase.filterEvents { it.isMl }
            if (events.isNotEmpty()) {
                val eventCounts = withContext(DispatcherHolder.io) {
                    repository.countMlEvents(events)
                }
                // Events missing from the counts map get 0, so events [a, b] with counts {a=3}
                // give [(a, 3), (b, 0)].
                events.map { event -> event to (eventCounts[event] ?: 0) }
            } else {
                emptyList()
            }
        } catch (e: Throwable) {
            val logger = AnalyticsLog.LOGGER
            if (logger.isEnabled) {
                logger.logger.log(Level.SEVERE, "[ML] Unable to load ml events", e)
            }
            emptyList()
        }
    }

    fun setHasConsent(hasConsent: Boolean) {
        val logger = AnalyticsLog.LOGGER
        if (logger.isEnabled) {
            logger.logger.log(Level.FINE, "[ML] has consent: $hasConsent")
        }
        // Applies the same change-only update used for the config flag, here to consent.
        if (state.activeFlag.compareAndSet(!hasConsent, hasConsent)) {
            state.stateFlow.value = state.isReady()
        }
    }
}
