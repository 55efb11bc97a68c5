package session

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * Passes [source] events through only while at least one activity is started.
 */

class UserPresentFlow(
    private val source: Flow<Intent>,
    private val tracker: SessionTrackerImpl
) : Flow<Intent> {
    /**
     * startedCount is read per event while collecting. Events that arrive with no activity started
     * are dropped, not buffered.
     */
    override suspend fun collect(collector: FlowCollector<Intent>) {
        source
            .filter { tracker.activityMonitor.startedCount > 0 }
            .collect(collector)
    }
}
