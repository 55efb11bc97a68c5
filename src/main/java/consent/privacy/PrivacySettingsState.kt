/*
 * A sealed set of screen states whose two flags tell the view what to show: Loading shows only the
 * progress, Loaded only the page, and Error neither, leaving its title and message for the dialog.
 */
package consent.privacy

/**
 * What the privacy settings screen shows: the progress while the page loads, the page, or an
 * error with its dialog texts.
 */
sealed class PrivacySettingsState(val isContentVisible: Boolean, val isProgressVisible: Boolean) {

    object Loading : PrivacySettingsState(isContentVisible = false, isProgressVisible = true)

    object Loaded : PrivacySettingsState(isContentVisible = true, isProgressVisible = false)

    class Error(val title: String, val message: String) :
        PrivacySettingsState(isContentVisible = false, isProgressVisible = false)
}
