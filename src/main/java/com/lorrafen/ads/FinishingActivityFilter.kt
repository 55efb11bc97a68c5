/*
 * Wraps a downstream collector and forwards only activities whose isFinishing is false, dropping
 * the rest silently.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters finishing activity.
 */
internal class FinishingActivityFilter(
    private val collector: FlowCollector<Activity>
) : FlowCollector<Activity> {

    override suspend fun emit(value: Activity) {
        if (!value.isFinishing) {
            collector.emit(value)
        }
    }
}
