package app.common

import android.content.Context
import android.content.SharedPreferences

/**
 * The key of this app among the apps that share the SDK: its package name.
 */
fun Context.getAppKey(): String = packageName

/**
 * The SDK's own preferences file [name], private to this app.
 */
fun Context.getSharedPreferencesProtected(name: String): SharedPreferences =
    getSharedPreferences(name, Context.MODE_PRIVATE)
