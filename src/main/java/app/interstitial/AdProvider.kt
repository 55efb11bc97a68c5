/*
 * Picks the activity to show an interstitial over from the activity tracker.
 */
package app.interstitial

import activitytracking.ActivityTracker
import android.app.Activity

/**
 * The game's activities that an interstitial can be shown over.
 */
internal class AdProvider(private val activityTracker: ActivityTracker) {

    /**
     * The last resumed activity while the app is in the foreground.
     */
    fun getForegroundActivity(): Activity? =
        activityTracker.current().takeIf { activityTracker.startedCount > 0 }

    /**
     * Reads the tracker's resumed state directly, without the started-count check that
     * getForegroundActivity applies.
     */
    fun getResumedActivity(): Activity? = activityTracker.resumed.value
}
