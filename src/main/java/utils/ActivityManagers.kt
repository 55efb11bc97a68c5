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
