/*
 * Suspend command that sends a Block stop event to the manager's agate and returns Unit.
 */
package app.consent2

import app.stop.StopEvent

class StartConsentFlowSuspend(
    private val manager: ConsentManagerImpl,
) : suspend () -> Unit {
    override suspend operator fun invoke() = manager.agate.process(StopEvent.Block).run { }
}
