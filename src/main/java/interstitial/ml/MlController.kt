/*
 * Coordinates the personalised interstitial delay. updateModelResults runs UpdateInterDelayLambda
 * only when enabled, and that lambda calls updateConfig after a successful request. The updating
 * flag links this fetch to a later onConfigUpdated call, so only a config that follows a requested
 * update is reported as STATE_SAME or STATE_UPDATED. Unchanged configs and failed fetches are
 * reported directly from updateConfig.
 */
package interstitial.ml

import android.content.Context
import app.identification.Identification
import app.network4.AdsLogger
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import config4.ConfigManager
import events.EventsRepository
import interstitial2.DelayState
import interstitial2.InterstitialDelayTracker
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.RequestSender

internal class MlController(
    val context: Context,
    val configRepository: ConfigManager,
    val userDataProvider: Identification,
    val eventsRepository: EventsRepository,
    val requestSender: RequestSender,
    val idsProvider: ExternalIdsPayload,
    val connectionProvider: DeviceInfoPayload,
    val stateListener: InterstitialDelayTracker
) {

    /**
     * Set when a config fetch starts and cleared by whichever path ends it: no change, failure, or
     * onConfigUpdated.
     */
    val updating = AtomicBoolean()

    /**
     * Whether the config personalises the delay ("inter_ml_enabled").
     */
    @Volatile
    var isEnabled = false

    /**
     * Sends the user's events for a personalised delay; the config that follows carries it.
     */
    suspend fun updateModelResults() {
        if (isEnabled) UpdateInterDelayLambda(this)()
    }

    /**
     * A config came with the delay [curDelay] (ms) in place of [prevDelay]; after an update it
     * tells whether the delay changed.
     */
    fun onConfigUpdated(prevDelay: Long, curDelay: Long) {
        // getAndSet clears the flag, so each update is reported at most once and configs without a
        // pending update are ignored; for example, 30000 to 45000 gives STATE_UPDATED.
        if (!updating.getAndSet(false)) return
        val state = if (prevDelay == curDelay) DelayState.STATE_SAME else DelayState.STATE_UPDATED
        stateListener.trackDelay(state, prevDelay, curDelay)
    }

    // Config update
    suspend fun updateConfig(): Result<Unit> = withContext(Dispatchers.IO) {
        AdsLogger.interstitial.d {
            "[ML] ML request success. Request config..."
        }
        runCatching {
            // Set before the fetch so that onConfigUpdated can match the config it produces.
            updating.set(true)

            val eventBuilder = EventBuilder("ad_ml_config_requested", false, false)
            stateListener.logger.applyTo(eventBuilder, null)
            stateListener.sender.send(eventBuilder.build())
            // Update ML config
            val updated = configRepository.updateConfig()
            // False means no new config, so the flag is cleared here and a later unrelated config
            // is not counted as this update's result.
            if (!updated) {
                updating.set(false)
                stateListener.trackDelay(DelayState.STATE_SAME, null, null)
                AdsLogger.interstitial.d {
                    "[ML] Config is up-to-date"
                }
            }

        }.onFailure { e ->
            updating.set(false)
            stateListener.trackDelay(DelayState.ERR_CONFIG, null, null)
            AdsLogger.interstitial.w {
                "[ML] Config update failed: ${e.message}"
            }
        }
    }
}
