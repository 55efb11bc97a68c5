/*
 * Each error kind carries the string resource that ConsentBrowserViewModel.reportError resolves
 * into the error's text.
 */
package app.ui.controls

import androidx.annotation.StringRes
import com.lorrafen.consent2.R

/**
 * Errors of the consent browser, with the text shown for each.
 */
enum class PendingState(@StringRes val messageResId: Int) {
    HTTP_ERROR(R.string.eb_consent_error_http),
    NO_EXTERNAL_APP_FOUND(R.string.eb_consent_error_no_app),
}
