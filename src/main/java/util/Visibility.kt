/*
 * True only when the activity has a window whose decor view is shown.
 */
package util

import android.app.Activity

object Visibility {
    fun isVisible(activity: Activity): Boolean = activity.window?.decorView?.isShown == true
}
