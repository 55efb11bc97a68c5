/*
 * Listener and callback classes that each hold the PrivacySettingsFragment and reach its viewModel
 * or binding only when they fire. The toolbar arrow only posts Unit to closeEvent.
 * CloseEventCallback is shaped to receive such a Unit event, and it and the dialog's Okay both end
 * in viewModel.onBack(). PageRequestCallback turns a posted request into a web view load.
 */
package consent.privacy

import android.content.DialogInterface
import android.view.View

/**
 * The toolbar's arrow asks to close the page.
 */
class NavigationClickListener(private val fragment: PrivacySettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.closeEvent.value = Unit
    }
}

/**
 * The page closes through the flow's router.
 */
class CloseEventCallback(private val fragment: PrivacySettingsFragment) : (Unit) -> Unit {
    override fun invoke(event: Unit) = fragment.viewModel.onBack()
}

/**
 * The error dialog's button closes the page.
 */
class Okay(private val fragment: PrivacySettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.viewModel.onBack()
}

/**
 * kind 0 loads the page request (address and headers) in the fragment's web view.
 */
class PageRequestCallback(private val fragment: PrivacySettingsFragment, private val kind: Int) :
    (Pair<String, Map<String, String?>>) -> Unit {
    override fun invoke(request: Pair<String, Map<String, String?>>) {
        // A kind other than 0 ignores the request entirely.
        if (kind == 0) {
            val (url, headers) = request
            // Null header values are dropped because loadUrl takes non-null values, which is also
            // what makes the cast hold. For example, headers {"A" to "1", "B" to null} load with
            // only "A".
            @Suppress("UNCHECKED_CAST")
            fragment.binding.webView.loadUrl(url, headers.filterValues { it != null } as Map<String, String>)
        }
    }
}
