/*
 * Writes one config-level consent log line for each user action in the ad preferences or the
 * partners list, tagged by screen.
 */
package app.melrano.logger

import consentlog.ConsentLog

/**
 * Logs what the user does in the ad preferences and the partners list.
 */
class Logger2 {

    fun onPurposeOpened() {
        ConsentLog.config { "[AdPreferences] purpose opened" }
    }

    /**
     * Logs the previous selection, which may be null, followed by the new value.
     */
    fun logToggle(selected: Boolean?, value: Boolean) {
        ConsentLog.config { "[AdPreferences] all purposes $selected -> $value" }
    }

    fun logAcceptAll(selected: Boolean?) {
        ConsentLog.config { "[AdPreferences] accept all, purposes were $selected" }
    }

    fun logSave(selected: Boolean?) {
        ConsentLog.config { "[AdPreferences] save, purposes $selected" }
    }

    fun logLink(url: String) {
        ConsentLog.config { "[Partners] link $url opened" }
    }
}
