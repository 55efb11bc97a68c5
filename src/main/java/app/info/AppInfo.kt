/*
 * Reads the app's version name from the package manager.
 */
package app.info

import android.content.Context

object AppInfo {

    /**
     * The app's version name from its package info.
     */
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
