/*
 * Adapts a collector of activities to accept pairs, forwarding each pair's second element and
 * discarding the first.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class MappedActivityCollector(
    private val collector: FlowCollector<Activity>
) : FlowCollector<Pair<*, Activity>> {

    override suspend fun emit(value: Pair<*, Activity>) {
        collector.emit(value.second)
    }
}
