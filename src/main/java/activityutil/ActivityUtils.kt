package activityutil

import android.app.Activity

/**
 * True once [activity] is finishing or destroyed, when nothing is to be started from it.
 */
fun isActivityDestroyed(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
