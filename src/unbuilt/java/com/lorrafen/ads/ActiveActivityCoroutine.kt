/*
 * Suspending function object that emits the tracker's current activity once to the given
 * collector, or emits nothing when the tracker reports no current activity.
 */
package com.lorrafen.ads

import activitytracker.ActivityTracker
import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the current activity, if there is one.
 */
internal class ActiveActivityCoroutine constructor(
    private val activityHolder: ActivityTracker
) {

    suspend operator fun invoke(collector: FlowCollector<Activity>) {
        val activity = activityHolder.currentActivity()
        if (activity != null) {
            collector.emit(activity)
        }
    }
}
