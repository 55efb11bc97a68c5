/*
 * Runs one config update attempt for each session event. It waits in turn for the remote switch,
 * the network and consent before downloading. The switch is read once per attempt, and a false
 * value ends the attempt. Otherwise the request is built from ConfigRequestAction and
 * ConfigResponseHandler and sent on DispatcherHolder's dispatcher. A returned body is parsed and
 * saved through applyCsv, while any failure, including the 304 "not changed" case, is only logged.
 */
package analytics.csv

import app.analytics.module.AnalyticsLog
import app.network2.ConnectionManager
import app.network2.SendRequestSuspend
import app.receivers.DispatcherHolder
import java.util.logging.Level
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal class ConfigUpdateCollector(
    private val repository: EventInfoConfigRepository,
    private val networkClient: ConnectionManager,
) {
    /**
     * The session argument is never read, so every call repeats all three waits.
     */
    suspend operator fun invoke(session: Int) {
        AnalyticsLog.log(Level.FINE, "[EventInfoConfig] Session started")
        AnalyticsLog.log(Level.FINE, "[EventInfoConfig] Waiting for config...")
        if (!repository.configFlow.first()) {
            AnalyticsLog.log(Level.INFO, "[EventInfoConfig] CSV loading disabled by configuration, skip")
            return
        }
        AnalyticsLog.log(Level.FINE, "[EventInfoConfig] config OK")
        AnalyticsLog.log(Level.FINE, "[EventInfoConfig] Waiting for network...")
        // Suspends until the connection flow emits true, skipping any earlier false values.
        networkClient.connectionFlow().first { it }
        AnalyticsLog.log(Level.FINE, "[EventInfoConfig] network OK")
        AnalyticsLog.log(Level.FINE, "[EventInfoConfig] Waiting for consent...")
        // Suspends the coroutine, not the thread, until the Rx source returned by consentReady()
        // finishes.
        repository.consentRepository.consentReady()
            .await()
        AnalyticsLog.log(Level.FINE, "[EventInfoConfig] consent OK")
        runCatching {
            AnalyticsLog.log(Level.FINE, "[EventInfoConfig] All conditions met: starting config request")
            val action = ConfigRequestAction(
                easyAppId = repository.settings.getAppId(),
                request = repository.configRequest
            )
            val onResponse = ConfigResponseHandler(repository.configRequest)
            withContext(
                DispatcherHolder.dispatcher,
                SendRequestSuspend(repository.configRequest.connectionManager, action, onResponse, null)
            )
        }.onSuccess { csv ->
            AnalyticsLog.log(Level.INFO, "[EventInfoConfig] Config updated")
            // save is true, so the trimmed body is stored only if it parses.
            repository.applyCsv(csv, true)
        }.onFailure { e ->
            AnalyticsLog.log(Level.INFO, "[EventInfoConfig] Config wasn't updated: ${e.message}")
        }
    }
}
