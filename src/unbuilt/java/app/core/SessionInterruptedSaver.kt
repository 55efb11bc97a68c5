/*
 * Writes the session-interrupted flag into the tracker settings' prefs under key
 * session_interrupted and commits it.
 */
package app.core

class SessionInterruptedSaver(val tracker: StabilityTrackerImpl) {

    fun save(sessionInterrupted: Boolean) {
        val editor = tracker.settings.prefs.edit()
        editor.putBoolean("session_interrupted", sessionInterrupted)
        editor.commit()
    }
}
