/*
 * Waits for the first of three batch triggers (a configured time interval, the stored event count
 * reaching the configured batch size, or background mode) once config and granted consent are both
 * available. The init block wires config and consent into startBatch, which launches one job on
 * the UI scope. That job races the three suspend triggers with select and cancels the losers. The
 * identification, session, config, consent and connection flows are combined only for verbose
 * logging.
 */
package events.controller

import config.ConfigHolder
import app.consent2.ConsentComponent
import app.coroutines2.CoroutineScopes
import analytics.ets.web.EtsConnection
import events.EventStore
import app.identification.Identification
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import logger.LogSettings
import session.SessionTracker

/**
 * Keeps three pieces of mutable state: the launched job, the background flag and the start flag.
 * The constructor starts collecting flows at once, so construction alone begins work on the UI
 * scope.
 */
class BatchEventController(
    // SETTINGS
    private val settings: ConfigHolder,
    consent: ConsentComponent,

    // DATA
    private val eventStore: EventStore,
    private val sessionTracker: SessionTracker,
    private val dataProvider: EtsConnection,

    // MODE
    identification: Identification,

    // LOGS
    private val logger: LogSettings,
) {

    // timer job - cancellable
    private var timerJob: Job? = null

    // app state flag (in background by default)
    private val isInBackground = AtomicBoolean(true)

    // start flag
    private val isStarted = AtomicBoolean(false)

    /**
     * Both launchIn calls collect on the UI scope. combine emits nothing until every source has
     * emitted once, so startBatch is not called before a config and a granted consent have both
     * arrived; false consent values are filtered out.
     */
    init {
        // consent flow, granted states only
        val consentFlow = b40.p.a(consent.observeConsent()).filter { it }

        // start once config and consent are available
        combine(settings.observeConfig().distinctUntilChanged(), consentFlow) { config, _ -> config }
            .onEach { startBatch() }
            .launchIn(CoroutineScopes.uiScope)

        // identification
        val identificationFlow = identification.idFlow
            .onEach {
                // Each log call is guarded by verboseEnabled, so messages are built and written
                // only in verbose mode.
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Identification received")
                }
            }

        // session states
        val sessionFlow = sessionTracker.observeSessions()
            .onEach {
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Session received")
                }
            }
            .filterIsInstance<Int>()
            .onEach { state ->
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Session state: $state")
                }
            }

        // config changes
        val configFlow = settings.observeConfig().distinctUntilChanged()
            .onEach {
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Config received")
                }
            }

        // consent changes
        val consentChangesFlow = consentFlow
            .onEach {
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Consent received")
                }
            }

        // connection results and state
        val connectionFlow = combine(
            dataProvider.observeResults().onEach {
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Connection result received")
                }
            },
            dataProvider.observeState().onEach {
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Connection state received")
                }
            },
        ) { result, state -> result to state }
            .onEach {
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Connection updated")
                }
            }

        // Combines five flows only to log a state update; the result is Unit and drives no batch
        // logic. Nothing is logged here until identification, an Int session state, a config, a
        // granted consent and a connection result plus state have each arrived.
        combine(
            identificationFlow,
            sessionFlow,
            configFlow,
            consentChangesFlow,
            connectionFlow,
        ) { _, _, _, _, _ -> }
            .onEach {
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] State updated")
                }
            }
            .launchIn(CoroutineScopes.uiScope)
    }

    // region Triggers
    // ----------------------------------------------------------------------------------------------------

    /**
     * Timer trigger. Waits for the batch interval taken from the config.
     */
    private suspend fun onTimerTrigger() {
        // interval from config, in seconds
        val trigger = settings.provider.getConfig().batchIntervalSeconds.seconds
        // The interval is read once when the trigger starts, so a config change during the wait
        // does not change it; for example, batchIntervalSeconds 30 gives a 30 second delay.
        delay(trigger)

        if (logger.verboseEnabled) {
            logger.logger.log(Level.INFO, "[BATCH] Timer trigger")
        }
    }

    /**
     * Event count trigger. Waits until the stored event count reaches the configured batch size.
     */
    private suspend fun onEventCountTrigger() {
        // distinctUntilChanged skips repeated counts, and the filter rereads batchEventCount on
        // each emission. With a batch size of 50, counts 48, 49, 50 resume here at 50. first
        // throws NoSuchElementException if the count flow completes without reaching the size.
        val count = eventStore.events.countFlow()
            .distinctUntilChanged()
            .onEach { value ->
                if (logger.verboseEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Event count: $value")
                }
            }
            .filter { value -> value >= settings.provider.getConfig().batchEventCount }
            .first()
            .toLong()

        if (logger.verboseEnabled) {
            logger.logger.log(Level.INFO, "[BATCH] Event Count trigger, count: $count")
        }
    }

    /**
     * Background mode trigger. Returns at once when already in background, otherwise waits for
     * the next session state and a short delay.
     */
    private suspend fun onBackgroundTrigger() {
        // When the flag is true the function returns at once, which completes its async in
        // startBatch and wins the select straight away.
        val inBackground = isInBackground.get()

        // immediate dispatch
        if (inBackground) {
            if (logger.verboseEnabled) {
                logger.logger.log(Level.INFO, "[BATCH] Immediate background trigger")
            }
            return
        }

        // Waits for the next Int session state of any value. If the flow completes without one,
        // firstOrNull gives null and the function returns early, skipping the delay but still
        // counting as a trigger.
        sessionTracker.observeSessions()
            .filterIsInstance<Int>()
            .firstOrNull()
            ?: return

        if (logger.verboseEnabled) {
            logger.logger.log(Level.CONFIG, "[BATCH] Background trigger received, delaying")
        }

        // short delay before triggering
        delay(1.seconds)

        if (logger.verboseEnabled) {
            logger.logger.log(Level.INFO, "[BATCH] Background trigger")
        }
    }

    // endregion

    // region Control
    // ----------------------------------------------------------------------------------------------------

    /**
     * Starts the batch triggers. Prevents multiple start requests.
     */
    fun startBatch() {
        // multiple start protection
        if (isStarted.getAndSet(true)) {
            // getAndSet checks and sets in one atomic step, so concurrent callers cannot both get
            // past the check. isStarted is not cleared in this class, so every call after the
            // first ends in this branch.
            if (logger.verboseEnabled) {
                logger.logger.log(Level.INFO, "[BATCH] Already started, skipped")
            }
            return
        }
        if (logger.verboseEnabled) {
            logger.logger.log(Level.INFO, "[BATCH] Starting")
        }

        // cancelable job
        timerJob?.cancel()
        // Cancelling any previous job first keeps at most one trigger race running.
        timerJob = CoroutineScopes.uiScope.launch {
            // wait for the first trigger
            select<Unit> {
                // Each async runs as a child of the launched job; select resumes on whichever
                // finishes first and discards its Unit result.
                async { onTimerTrigger() }.onAwait { }
                async { onEventCountTrigger() }.onAwait { }
                async { onBackgroundTrigger() }.onAwait { }
            }
            // Cancels the triggers still running. Without this they would keep waiting, and the
            // launched job would not complete until they finished.
            coroutineContext.cancelChildren()
        }
    }

    // endregion
}
