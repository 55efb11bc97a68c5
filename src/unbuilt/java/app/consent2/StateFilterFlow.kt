/*
 * Filters a MappedStateFlow of consent flow states before they reach a collector. BLOCKED_BY_AGATE
 * and FINISH are always dropped. Every other state is forwarded only while the owner's activity
 * tracker reports that the current activity is not a ConsentActivity. The check runs on each
 * emission, so the same state may pass or be dropped depending on which screen is current.
 */
package app.consent2

import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class StateFilterFlow(
    private val source: MappedStateFlow,
    private val owner: ConsentManager2
) : Flow<ConsentFlowState> {

    public override suspend fun collect(collector: FlowCollector<ConsentFlowState>) {
        val stateFilterCollector = StateFilterCollector(collector, owner)
        source.collect(stateFilterCollector)
    }

    private class StateFilterCollector(
        private val downstream: FlowCollector<ConsentFlowState>,
        private val owner: ConsentManager2
    ) : FlowCollector<ConsentFlowState> {

        private fun isConstentActivity(): Boolean {
            // A null current activity is not a ConsentActivity, so states are forwarded when no
            // activity is tracked.
            return owner.activityTracker.currentActivity() is ConsentActivity
        }

        override suspend fun emit(value: ConsentFlowState) {
            when (value) {
                ConsentFlowState.BLOCKED_BY_AGATE,
                ConsentFlowState.FINISH -> {}

                else -> {
                    when {
                        !isConstentActivity() -> {
                            downstream.emit(value)
                        }
                    }
                }
            }
        }
    }
}
