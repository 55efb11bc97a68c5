package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Creates client activity [Flow] that skips ignored and finishing activities.
 */
internal class ClientActivityFlow(
    private val upstream: Flow<Activity>
) : Flow<Activity> {

    /**
     * Wraps the collector so only activities passing both checks reach it.
     */
    override suspend fun collect(collector: FlowCollector<Activity>) {
        upstream.collect(ClientActivityFilter(collector))
    }
}
