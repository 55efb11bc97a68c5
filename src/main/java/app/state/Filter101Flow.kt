package app.state

import applifecycle.ApplicationTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only [ApplicationTracker.FOREGROUND] (101).
 */
internal class Filter101Flow(
    private val flow: Flow<Int>
) : Flow<Int> by flow {

    /**
     * Downstream sees a subsequence of upstream, suspending only on emitted FOREGROUND values.
     */
    suspend override fun collect(collector: FlowCollector<Int>) =
        flow.collect(Filter101Collector(collector))

    private class Filter101Collector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == ApplicationTracker.FOREGROUND) {
                collector.emit(value)
            }
        }
    }
}
