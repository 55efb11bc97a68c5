/*
 * Each page is a singleton object, so pages can be compared by identity and matched exhaustively
 * with when.
 */
package com.lorrafen.consent2.ui.consentrequest

import androidx.annotation.StringRes
import com.lorrafen.consent2.R

/**
 * A page of the easy consent request: its texts, and whether it shows the back bar in place of
 * the positive button. [screenName] is kept in the saved state to restore the page.
 */
sealed class ConsentPage(
    @StringRes val titleResId: Int?,
    @StringRes val messageResId: Int,
    @StringRes val messageActionResId: Int?,
    @StringRes val positiveActionResId: Int,
    val showsNavigation: Boolean,
    val screenName: String,
) {
    object Request : ConsentPage(
        R.string.eb_consent_request_title,
        R.string.eb_consent_request_message,
        null,
        R.string.ad_prefs_btn_accept,
        false,
        "request",
    )

    /**
     * The only page with showsNavigation set to true. Its positive text is the back label, where
     * Request shows accept.
     */
    object TermsOptions : ConsentPage(
        R.string.eb_consent_request_title,
        R.string.eb_consent_options_message,
        null,
        R.string.eb_consent_back,
        true,
        "terms_options",
    )

    /**
     * The only page with its own title and a message action; the other two pages pass null for the
     * action.
     */
    object Terms : ConsentPage(
        R.string.eb_consent_title_terms,
        R.string.eb_consent_terms_message,
        R.string.eb_consent_terms_action,
        R.string.ad_prefs_btn_accept,
        false,
        "terms",
    )
}
