/*
 * Turns heartbeat codes into a RelayState flow. With a zero config timeout, codes map straight to
 * states. Otherwise it merges or starts sessions and schedules a delayed stop, using
 * config.timeoutMs as both the new-session threshold and the stop delay, with no counter or
 * analytics. ConfigReceivedJob replaces config and timeoutMs and then registers the tracker with
 * source.
 */
package app.heartbeat

import ei.ConfigDefaults
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import sn.AppScopes
import app.lifecycle.SessionLogger

internal class SessionRelayTrackerImpl(
    internal val source: HeartbeatSessionTracker,
) : SessionStateSource, HeartbeatListener {

    /**
     * Until a config is received, the timeout comes from ConfigDefaults in seconds; if that value
     * is 0, onSessionState maps codes directly.
     */
    internal var config: SessionRelayConfig = SessionRelayConfigImpl(
        TimeUnit.SECONDS.toMillis((ConfigDefaults.get(null, defaultValue = 0) as Number).toInt().toLong())
    )

    private val pendingJob = AtomicReference<Job?>()

    private val state = MutableStateFlow(RelayState.MERGED)
    override val sessionStates: Flow<RelayState>
        get() = state.asStateFlow()

    /**
     * The heartbeat interval reported to the source. It is 30 000 ms until ConfigReceivedJob sets
     * it to a tenth of the config timeout.
     */
    internal var timeoutMs = 30000L

    override val intervalMillis: Long
        get() = timeoutMs

    override fun onSessionState(state: Int, timeSinceLastHeartbeat: Long) {
        // Direct state mapping if config.timeoutMs == 0
        if (config.timeoutMs == 0L) {
            // In this mode, unknown codes fall back to MERGED, so no code is ignored.
            val relayState = when (state) {
                101 -> RelayState.STARTED
                102 -> RelayState.MAY_STOP
                103 -> RelayState.MERGED
                104 -> RelayState.STOPPED
                else -> RelayState.MERGED
            }
            setState(relayState)
            return
        }

        when (state) {
            101, 103 -> {
                pendingJob.getAndSet(null)?.cancel()

                // The test is strict: with a 60 000 ms timeout, a 60 001 ms gap publishes STARTED,
                // while a 60 000 ms gap stays MERGED.
                if (timeSinceLastHeartbeat > config.timeoutMs) {
                    val log = SessionLogger.logSettings
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "[SessionRelay] new session. $timeSinceLastHeartbeat > ${config.timeoutMs}"
                        )
                    }
                    setState(state = RelayState.STARTED)
                } else {
                    setState(state = RelayState.MERGED)
                }
            }

            102 -> {
                setState(state = RelayState.MAY_STOP)

                // If a stop is already pending, this new job is cancelled below, so the earlier
                // deadline stands.
                val newTask = AppScopes.main.launch {
                    val log = SessionLogger.logSettings
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "[SessionRelay] schedule the end of the session in ${config.timeoutMs} ms"
                        )
                    }

                    delay(config.timeoutMs)
                    setState(state = RelayState.STOPPED)
                }

                // store the job unless another one is already pending
                if (!pendingJob.compareAndSet(null, newTask)) newTask.cancel()
            }

            else -> {
                // ignore
            }
        }
    }

    private fun setState(state: RelayState) {
        val log = SessionLogger.logSettings
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[SessionRelay] state=$state")
        }
        this.state.value = state
    }
}
