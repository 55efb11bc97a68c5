/*
 * Looks up the activity manager system service, and tells whether a possibly null context is still
 * usable: it must be non-null and, if it is an activity, not finishing.
 */
package utils

import android.app.ActivityManager
import android.content.Context

/**
 * The system's activity manager, which the consent screens read device facts from.
 */
object ActivityManagers {

    fun get(context: Context): ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
}

/**
 * Whether a screen can still be set up in this context: it is there, and its activity does not
 * finish.
 */
val android.content.Context?.isAvailable: Boolean
    get() = this != null && (this as? android.app.Activity)?.isFinishing != true
