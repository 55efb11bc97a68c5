/*
 * Keeps a persistent session_ns counter and publishes the current session as a StateFlow, driven
 * by heartbeat callbacks. Construction seeds the counter on first run and closes a session whose
 * last heartbeat is over 30 minutes old. It then registers for heartbeats and, until synced with
 * Adjust, disables itself and waits for Adjust to report a session or no consent. Every state
 * change passes through setState, which drops unforced changes while disabled and sends an
 * ad_session_ns event on each STARTED.
 */
package app.heartbeat

import androidx.core.content.edit
import analytics.AnalyticsSender
import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.adjust.AdjustState
import app.adjust.AdjustStateTrackerImpl
import app.coroutines.CoroutineScopes
import app.lifecycle.LifecycleModule
import session.SessionTracker
import config4.ConfigManager

@Suppress("MagicNumber")
internal class NewSessionTracker(
    heartbeatInfo: SessionTracker,
    heartbeat: HeartbeatSessionTracker,
    adjustTracker: AdjustStateTrackerImpl,
    private val storage: SessionPrefs,
    private val provider: AnalyticsSender,
) : SessionHolder, HeartbeatListener {

    /**
     * Assigned from outside and read only when the Adjust sync finishes; if it is still null at
     * that point, the config refresh is skipped.
     */
    var configManager: ConfigManager? = null

    /**
     * False only while waiting for Adjust, and setState ignores unforced changes during that time.
     */
    private val enabled = AtomicBoolean(true)

    /**
     * Declared before the init block, so it is already initialized when init calls setState. It
     * starts as MERGED, with the stored count and with true in the slot where setState passes the
     * enabled flag.
     */
    private val sessionState =
        MutableStateFlow<SessionInfo>(Session(storage.sessionNsCount, SessionState.MERGED, true))
    override val sessionFlow: StateFlow<SessionInfo>
        get() = sessionState.asStateFlow()

    override val session: SessionInfo
        get() = sessionState.value

    /**
     * Holds the delayed STOPPED job from code 102; only codes 101 and 103 clear and cancel it.
     */
    private val pendingJob = AtomicReference<Job?>()

    override val intervalMillis: Long
        get() = 30000L //ms

    init {
        with(storage.prefs) {
            val adjustState = adjustTracker.state.value

            // Session by application interactions (session_ns)
            if (storage.sessionNsFromFirstStart == null) {
                val sessionId = heartbeatInfo.session.id
                // A session id of at most 1 counts as a first start. Writing this flag makes
                // sessionNsFromFirstStart non-null, so this block runs only once for the stored
                // prefs.
                val renewedApp = sessionId <= 1

                edit { putBoolean("session_ns_from_first_start", renewedApp) }

                if (adjustState.source == AdjustState.AdjustSource.AdjustSdk) {
                    // init by adjust session_ns
                    storage.sessionNsCount = adjustState.sessionCount
                    storage.markSyncedWithAdjust()

                    if (LifecycleModule.isEnabled) {
                        LifecycleModule.logger.log(
                            Level.CONFIG,
                            "[NewSession] First init. Session id from Adjust: ${storage.sessionNsCount}"
                        )
                    }
                } else {
                    // Without Adjust data, the heartbeat session id seeds the counter, and only a
                    // first start is marked synced. For example, id 5 stays unsynced, so the
                    // tracker waits for Adjust below.
                    storage.sessionNsCount = sessionId
                    if (storage.sessionNsFromFirstStart == true) {
                        storage.markSyncedWithAdjust()
                    }

                    if (LifecycleModule.isEnabled) {
                        LifecycleModule.logger.log(
                            Level.CONFIG,
                            "[NewSession] First init. Session id from Session: ${storage.sessionNsCount}"
                        )
                    }
                }

                setState(state = SessionState.MERGED, force = false)
            }

            // Handle long session
            if (enabled.get() && heartbeat.timeSinceHeartbeat.isLongSession()) {
                // A last heartbeat more than 30 minutes ago means the stored session is over, so
                // it is published as STOPPED before registering for heartbeats.
                setState(state = SessionState.STOPPED, force = false)
            }

            // subscribe
            heartbeat.register(this@NewSessionTracker)

            // Adjust Sync and Consent
            if (!getBoolean("synced_with_adjust", false)) {
                if (LifecycleModule.isEnabled) {
                    LifecycleModule.logger.log(
                        Level.CONFIG,
                        "[NewSession] Not synced with adjust. Reset session_ns (old: ${storage.sessionNsCount})"
                    )
                }
                // Disabling drops heartbeat state changes until Adjust answers. The forced STARTED
                // still publishes, flagged as not enabled, and sends ad_session_ns with the
                // current count.
                enabled.set(false)
                setState(state = SessionState.STARTED, force = true)

                // subscribe to adjust
                adjustTracker.state
                    .filter {
                        // Only an AdjustSdk or NoConsent state ends the wait, and take(1) handles
                        // just the first such state, collected on the IO scope.
                        it.source == AdjustState.AdjustSource.AdjustSdk ||
                            it.source == AdjustState.AdjustSource.NoConsent
                    }
                    .take(1)
                    .onEach { adjustState ->
                        setState(state = SessionState.MAY_STOP, force = true)
                        // The provisional session is closed by a forced MAY_STOP and STOPPED while
                        // the tracker is still disabled, before the count can change.
                        setState(state = SessionState.STOPPED, force = true)

                        if (adjustState.source == AdjustState.AdjustSource.AdjustSdk) {
                            if (LifecycleModule.isEnabled) {
                                LifecycleModule.logger.log(
                                    Level.CONFIG,
                                    "[NewSession] Got adjust session. Update session (new: ${adjustState.sessionCount})"
                                )
                            }
                            // Replaces the stored count, including any increments that heartbeats
                            // made while the tracker was disabled.
                            storage.sessionNsCount = adjustState.sessionCount
                        } else {
                            if (LifecycleModule.isEnabled) {
                                LifecycleModule.logger.log(
                                    Level.CONFIG,
                                    "[NewSession] Adjust consent not granted. Proceed with old values"
                                )
                            }
                        }

                        storage.markSyncedWithAdjust()
                        // Re-enabling before STARTED makes the new session publish as enabled and
                        // report the final count. The synced flag set just above skips this wait
                        // on later launches.
                        enabled.set(true)

                        setState(state = SessionState.STARTED, force = true)

                        configManager?.updateConfig()
                    }
                    .launchIn(CoroutineScopes.ioScope)
            } // Adjust sync - end
        }
    }

    override fun onSessionState(state: Int, timeSinceLastHeartbeat: Long) {
        when (state) {
            101, 103 -> {
                pendingJob.getAndSet(null)?.cancel()

                // A gap over 30 minutes starts a new session; for example, 2 000 000 ms > 1 800
                // 000 adds one to the counter. This happens even while disabled, because only
                // setState checks enabled.
                if (timeSinceLastHeartbeat.isLongSession()) {
                    storage.sessionNsCount += 1

                    setState(state = SessionState.STARTED, force = false)
                } else {
                    setState(state = SessionState.MERGED, force = false)
                }
            }

            102 -> {
                setState(state = SessionState.MAY_STOP, force = false)

                val newTask = CoroutineScopes.mainScope.launch {
                    if (LifecycleModule.isEnabled) {
                        LifecycleModule.logger.log(
                            Level.CONFIG,
                            "[NewSession] schedule end of session in $SESSION_NS_INTERVAL ms"
                        )
                    }
                    delay(SESSION_NS_INTERVAL)

                    setState(state = SessionState.STOPPED, force = false)
                }

                // store the job unless another one is already pending, which keeps running
                if (!pendingJob.compareAndSet(null, newTask)) newTask.cancel()
            }

            else -> {
                // ignore
            }
        }
    }

    /**
     * Reads the counter at call time, so callers must update storage first. Force skips only the
     * enabled check, and the Session still records the real flag.
     */
    private fun setState(state: SessionState, force: Boolean) {
        // if this tracker enabled OR force
        if (enabled.get() || force) {
            val sessionInfo = Session(
                storage.sessionNsCount,
                state,
                enabled.get()
            )

            if (LifecycleModule.isEnabled) {
                LifecycleModule.logger.log(Level.CONFIG, sessionInfo.toString())
            }

            sessionState.value = sessionInfo

            if (state == SessionState.STARTED) {
                val sessionNs = storage.sessionNsCount

                provider.send(
                    AnalyticsEvent.EventBuilder("ad_session_ns")
                        .apply { bundle.putInt("session_ns", sessionNs) }
                        .build()
                )
            }
        } else {
            if (LifecycleModule.isEnabled) {
                LifecycleModule.logger.log(Level.FINE, "[NewSession] Skip set state $state: Disabled")
            }
        }
    }

    companion object {
        private val SESSION_NS_INTERVAL = 30.minutes.inWholeMilliseconds

        private fun Long.isLongSession(): Boolean {
            // The limit is 30 minutes, or 1 800 000 ms, and it serves as both the new-session
            // threshold and the stop delay. The test is strict, so a gap of exactly 1 800 000 ms
            // stays in the same session.
            return if (this > SESSION_NS_INTERVAL) {
                if (LifecycleModule.isEnabled) {
                    LifecycleModule.logger.log(Level.FINE, "[NewSession] new session. $this > $SESSION_NS_INTERVAL")
                }
                true
            } else {
                false
            }
        }
    }
}
