/*
 * Gates event sending to the ets server on network availability, a config enabled flag and a
 * backoff timer. A background config collector creates or drops the transport. sendRequest uses
 * that transport, and after a failed send it marks the server unavailable and launches a timer
 * that restores availability after a growing delay.
 */
package analytics.ets.web

import app.analytics.ets.EtsTransport
import app.coroutines2.CoroutineScopes
import app.network2.ConnectionManager
import app.network2.FlowAdapter
import config.ConfigHolder
import delivery.SendResult
import etslog.EtsLogger
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogSettings

internal class EtsConnectionManagerImpl(
    private val appId: String,
    private val connectionManager: ConnectionManager,
    private val settings: ConfigHolder,
    private val logger: LogSettings
) : EtsConnection {

    /**
     * Null before config first reports enabled and after it reports disabled.
     */
    private var webClient: EtsTransport? = null
    /**
     * Server availability: false from a failed send until the timer expires or config changes.
     */
    private val enabledState = MutableStateFlow(true)

    /**
     * Backoff multiplier; a successful send or a reset sets it back to 1.
     */
    private val requestCounter = AtomicInteger(1)
    private var timeoutJob: Job? = null

    /**
     * On each change of the enabled flag, creates the web client when none exists or drops it
     * when sending is disabled, then reopens the server.
     */
    init {
        settings
            .distinctUntilChangedBy { it.isEnabled }
            .filter { !it.isEnabled || webClient == null }
            .onEach {
                if (it.isEnabled) {
                    EtsLogger.log(Level.INFO) { "EtsWebClient created" }
                    webClient = EtsTransport(appId, connectionManager)
                } else {
                    webClient = null
                }

                // A config change clears any pending backoff and marks the server available.
                resetServerAvailabilityTimer()
            }
            .launchIn(CoroutineScopes.backgroundScope)
    }

    /**
     * Cancels the pending timer so it cannot flip state later, marks the server available and
     * restarts backoff at 1.
     */
    private suspend fun resetServerAvailabilityTimer() {
        logger.log(Level.CONFIG) { "Reset server availability timer" }
        timeoutJob?.cancel()
        enabledState.value = true
        requestCounter.set(1)
    }

    private suspend fun startServerAvailabilityTimer() {
        while (true) {
            val counter = requestCounter.get()
            val requestMultiplier = counter * 2

            // The compare-and-set loop doubles the counter exactly once per timer start, even with
            // concurrent callers.
            if (requestCounter.compareAndSet(counter, requestMultiplier)) {
                // Uses the counter before doubling: with a 10 second base, successive timers wait
                // 10, 20, then 40 seconds until a success resets it.
                val timeoutSeconds = settings.holder.fetchServerConfig().timeoutSeconds * counter
                logger.log(Level.INFO) { "Start server availability timeout seconds: $timeoutSeconds" }

                delay(timeoutSeconds.toDuration(DurationUnit.SECONDS))
                logger.log(Level.INFO) { "Server availability timer expired: available" }
                // The counter stays doubled, so the next failure waits longer.
                enabledState.value = true

                break
            }
        }
    }

    /**
     * Emits true when ets server is available to send request.
     */
    override val availability: StateFlow<Boolean>
        get() = enabledState

    /**
     * True if ets server is available to send request.
     */
    override val isServerAvailable: Boolean
        get() = enabledState.value

    override val networkInfo: FlowAdapter
        get() = connectionManager.connectionFlow()

    override val connectionType: String
        get() = connectionManager.connectionType

    /**
     * Suspend function that sends events to ets server.
     *
     * @param event EtsEvent to send.
     */
    override suspend fun sendRequest(event: EtsEvent): SendResult {
        // Checks network, then server availability, then client, before any request is made.
        return when {
            !connectionManager.isNetworkAvailable() -> SendResult.ERROR_CONNECTION_NOT_AVAILABLE
            !isServerAvailable -> SendResult.ERROR_SERVER_NOT_AVAILABLE
            else -> {
                // Captured once so the check below can detect a client replaced during the send.
                val currentWebClient = webClient ?: return SendResult.DISABLED

                val result = currentWebClient.sendRequest(event)
                when {
                    result === SendResult.OK -> {
                        requestCounter.set(1)
                    }
                    // A failure from a client replaced mid-send leaves availability and the timer
                    // untouched.
                    currentWebClient !== webClient -> {
                        return SendResult.ERROR_SERVER_NOT_AVAILABLE
                    }
                    else -> {
                        // Other failures mark the server unavailable; a timer starts only if none
                        // is active, so concurrent failures share one backoff.
                        enabledState.value = false

                        val existingTimeoutJob = timeoutJob
                        if (existingTimeoutJob == null || !existingTimeoutJob.isActive) {
                            timeoutJob = CoroutineScopes.backgroundScope.launch { startServerAvailabilityTimer() }
                        }
                        return SendResult.ERROR_SERVER_NOT_AVAILABLE
                    }
                }

                // Only reached for OK, since every other branch returns.
                result
            }
        }
    }
}
