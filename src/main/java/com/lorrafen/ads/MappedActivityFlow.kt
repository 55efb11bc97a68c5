/*
 * Exposes an upstream flow of pairs as an activity flow, collecting it through
 * MappedActivityCollector to keep each pair's activity.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedActivityFlow(
    private val upstream: Flow<Pair<*,Activity>>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        upstream.collect(MappedActivityCollector(collector))
    }
}
