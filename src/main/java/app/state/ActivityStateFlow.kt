/*
 * Wraps a flow of (code, Activity) pairs so that collectors get only pairs carrying one code. A
 * private collector wraps the downstream collector and does the filtering.
 */
package app.state

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only pairs whose first value is 102.
 */
internal class ActivityStateFlow(
    private val flow: Flow<Pair<Int, Activity>>
) : Flow<Pair<Int, Activity>> by flow {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) =
        flow.collect(ActivityStateCollector(collector))

    private class ActivityStateCollector(
        private val collector: FlowCollector<Pair<Int, Activity>>
    ) : FlowCollector<Pair<Int, Activity>> {
        override suspend fun emit(value: Pair<Int, Activity>) {
            // Only the Int decides and the Activity is never inspected: for example, (102, a)
            // passes and (101, a) is dropped.
            if (value.first == 102) {
                collector.emit(value)
            }
        }

    }
}
