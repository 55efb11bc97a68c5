/*
 * Wraps an Android ActivityManager so it can be passed around as one object.
 */
package app.activity

import android.app.ActivityManager

class ActivityManagerHolder(val activityManager: ActivityManager)
