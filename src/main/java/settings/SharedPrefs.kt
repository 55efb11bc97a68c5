/*
 * Opens private preference files by name, including the default file that PreferenceManager names
 * after the package.
 */
package settings

import android.content.Context
import android.content.SharedPreferences

object SharedPrefs {

    fun byName(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The app's default preferences file, where ad SDKs look for the IAB consent keys.
     */
    fun defaultPrefs(context: Context): SharedPreferences =
        byName(context, context.packageName + "_preferences")
}
