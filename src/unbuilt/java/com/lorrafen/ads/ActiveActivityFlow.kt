/*
 * Collects the wrapped flow through FinishingActivityFilter, so downstream collectors receive only
 * activities that are not finishing.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import x30.w_2

/**
 * [Activity] flow that skips finishing activities.
 */
internal class ActiveActivityFlow(
    private val flow: w_2<Activity>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        flow.collect(FinishingActivityFilter(collector))
    }
}
