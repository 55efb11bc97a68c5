package app.consent2

import valderia.ValdeRiaPrefs
import consentlog.ConsentMigrateLog

// kind 0 marks the initial check as passed; any other kind resets the ad stats counter.
class ConsentStateCallback(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * The type of target must match kind. Kind 0 needs a ConsentManager2, and any other kind needs
     * an ValdeRiaPrefs; a mismatch fails the cast.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val consentManager = target as ConsentManager2
                ConsentMigrateLog.d { "[ConsentManager] initial check passed" }
                consentManager.settings.initialCheckPassed.set(true)
            }
            else -> {
                val valdeRiaPrefs = target as ValdeRiaPrefs
                valdeRiaPrefs.impressionNCounter = 0
            }
        }
    }
}
