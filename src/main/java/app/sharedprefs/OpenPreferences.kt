package app.sharedprefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the app-private preferences file [name].
 */
internal fun openPreferences(context: Context, name: String): SharedPreferences =
    context.getSharedPreferences(name, Context.MODE_PRIVATE)
