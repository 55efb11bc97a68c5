/*
 * Gives typed access to one SharedPreferences file holding session timing, heartbeat time, the
 * session_ns counter, and its Adjust-sync and first-start flags. Each setter writes through
 * androidx edit, which applies the change asynchronously rather than committing it.
 */
package app.heartbeat

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.common.getSharedPreferencesProtected

internal class SessionPrefs(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferencesProtected("session_relay")

    fun getAppTimeElapsed(): Long {
        return prefs.getLong("app_time_elapsed", 0L)
    }

    /**
     * A null sessionStart removes the stored start instead of writing a value.
     */
    fun saveSessionTimes(sessionStart: Long?, appTimeElapsed: Long) {
        prefs.edit {
            putLong("app_time_elapsed", appTimeElapsed)

            if (sessionStart != null) putLong("app_time_session_start", sessionStart)
            else remove("app_time_session_start")
        }
    }

    /**
     * Null when the key was never written, which NewSessionTracker treats as first init; the
     * default of true is never returned.
     */
    val sessionNsFromFirstStart: Boolean?
        get() {
            return if (prefs.contains("session_ns_from_first_start")) {
                prefs.getBoolean("session_ns_from_first_start", true)
            } else null
        }

    fun markSyncedWithAdjust() {
        prefs.edit {
            putBoolean("synced_with_adjust", true)
        }
    }

    var sessionNsCount: Int
        get() {
            // Reads 0 before anything has been stored.
            return prefs.getInt("session_ns_count", 0)
        }
        set(value) {
            prefs.edit {
                putInt("session_ns_count", value)
            }
        }

    fun getAppTimeState(): Boolean? {
        return if (prefs.contains("app_time_state")) {
            prefs.getBoolean("app_time_state", false)
        } else null
    }

    fun setAppTimeState(value: Boolean?) {
        prefs.edit {
            putBoolean("app_time_state", value!!)
        }
    }

    var heartbeatTime: Long
        get() = prefs.getLong("heartbeat_time", 0L)
        set(heartbeatTime) {
            prefs.edit {
                putLong("heartbeat_time", heartbeatTime)
            }
        }
}
