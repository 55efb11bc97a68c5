package consent.privacy

import app.consent2.ConsentManager2
import com.lorrafen.consent2.utils.ConsentAlertDialogBuilder as ConsentDialogBuilder

/**
 * kind picks the behaviour: 0 shows the error dialog for a fragment target, any other value
 * returns the privacy state from a ConsentManager2 target.
 */
class PrivacyDialogCallback(val target: Any, val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (kind) {
        // Shows the error dialog unless one is already on screen.
        0 -> {
            val fragment = target as PrivacySettingsFragment
            val privacy = value as PrivacySettingsState
            if (privacy is PrivacySettingsState.Error) {
                val current = fragment.dialog
                // A dialog that exists but was dismissed does not block a new one.
                if (current == null || !current.isShowing) {
                    val dialog = ConsentDialogBuilder(fragment.requireContext())
                        .setTitle(privacy.title)
                        .setMessage(privacy.message)
                        .setPositiveButton(
                            android.R.string.ok,
                            Okay(fragment)
                        )
                        .setCancelable(false)
                        .create()

                    fragment.dialog = dialog
                    dialog.show()
                }
            }
            Unit
        }
        else -> (target as ConsentManager2).privacyConsent.state
    }
}
