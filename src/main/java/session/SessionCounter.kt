/*
 * Keeps two persistent counters in a protected SharedPreferences file, one under a fixed key and
 * one under that key suffixed with the app key, and bumps both together.
 */
package session

import android.content.Context
import android.content.SharedPreferences
import app.common.getAppKey
import app.common.getSharedPreferencesProtected

class SessionCounter(context: Context) {
    val appKey: String = context.getAppKey()
    val prefs: SharedPreferences = context.getSharedPreferencesProtected("KVJ5VpNVXuKEA2pL")

    /**
     * @return <sessionCount, visitCount>
     */
    fun incrementCounters(): Pair<Int, Int> {
        // Absent keys read as 0, so the first call returns 1 to 1; apply() writes asynchronously.
        val sessionCount = prefs.getInt("wemkePJ82HMtV4dE", 0) + 1
        val visitCount = prefs.getInt("wemkePJ82HMtV4dE$appKey", 0) + 1

        with(prefs.edit()) {
            putInt("wemkePJ82HMtV4dE", sessionCount)
            putInt("wemkePJ82HMtV4dE$appKey", visitCount)
            apply()
        }

        return (sessionCount to visitCount)
    }
}
