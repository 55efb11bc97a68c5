/*
 * Waits for the session tracker to report a cold launch, then clears the timeout flag and sends
 * the cold-launch event to the check state. After 3 seconds, if the consent flow has still not
 * completed, it logs this, applies a null request result and forces the start check to complete
 * with true.
 */
package app.consent2

import agate.StateFlag
import app.callbacks.SessionTracker
import consentlog.ConsentLog
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class ColdLaunchTimeout(
    private val source: SessionTracker,
    private val manager: ConsentManager2
) {

    suspend operator fun invoke() {
        // Suspends until the first state equal to 101 arrives, and throws NoSuchElementException
        // if the flow ends without one.
        source.stateFlow()
            .filterColdLaunch()
            .first()

        manager.agate.update(StateFlag.Timeout(false))
        manager.checkState.dispatch(CheckStateEvent.LaunchEvent.ColdLaunch)
        // The delay is in milliseconds, so this waits 3 seconds.
        delay(3_000)

        // When the flow has already completed within the wait, nothing else happens.
        if (!manager.flowCompletion.isCompleted()) {
            val log = ConsentLog.instance
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[ConsentManager] Cold launch timeout 3000 sec. Use old values")
            }
            manager.applyRequestResult(null)
            manager.completeStartCheck(true)
        }
    }

    // Session state 101 marks a cold launch
    @Suppress("SpellCheckingInspection")
    private fun Flow<Int>.filterColdLaunch(): Flow<Int> {
        return filter { it == 101 }
    }
}
