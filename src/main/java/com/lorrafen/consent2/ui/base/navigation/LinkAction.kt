package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.consent2.R
import consentlog.ConsentMigrateLog

/**
 * A special object that marks action we can handle / execute somehow
 */
internal sealed class LinkAction {

    val action: String
        get() = javaClass.simpleName

    /**
     * Actions that open urls
     */
    sealed class UrlAction(@StringRes val titleResId: Int, val url: String) : LinkAction() {

        /**
         * This and the next two objects share a title and page address and differ only in the part
         * after the hash.
         */
        object open_privacy_url : UrlAction(
            titleResId = R.string.eb_consent_title_privacy,
            url = "https://studio.example/privacy.no-nav"
        )

        object open_ads_privacy_url : UrlAction(
            titleResId = R.string.eb_consent_title_privacy,
            url = "https://studio.example/privacy.no-nav#appendix_a"
        )

        object open_opt_out_privacy_url : UrlAction(
            titleResId = R.string.eb_consent_title_privacy,
            url = "https://studio.example/privacy.no-nav#targeted_ad"
        )

        object open_terms_url : UrlAction(
            titleResId = R.string.eb_consent_title_terms,
            url = "https://studio.example/terms.no-nav"
        )

        object open_tcf_url :
            UrlAction(
                titleResId = R.string.eb_consent_title_tcf,
                url = "https://iabeurope.eu/tcf-2-0/"
            )

        object open_agap_policy :
            UrlAction(
                titleResId = R.string.eb_consent_title_privacy,
                url = "https://policies.google.com/technologies/cookies?hl=en-US"
            )
    }

    /**
     * Actions that open a screen
     */
    sealed class ScreenAction : LinkAction() {
        object open_leg_int : ScreenAction()

        object open_option_screen : ScreenAction()
    }

    companion object {

        private const val actionScheme = "action://"

        /**
         * Branches are checked in order and the first match wins; each object has a distinct name,
         * so at most one can match.
         */
        fun parse(link: String?): LinkAction? {
            // replace drops every occurrence of the scheme, so a bare "open_terms_url" also
            // parses; a null link gives a null action, which falls to the else branch.
            val action = link?.replace(actionScheme, "")
            return when {
                action == UrlAction.open_terms_url.action -> UrlAction.open_terms_url
                action == UrlAction.open_privacy_url.action -> UrlAction.open_privacy_url
                action == UrlAction.open_ads_privacy_url.action -> UrlAction.open_ads_privacy_url
                action == UrlAction.open_opt_out_privacy_url.action -> UrlAction.open_opt_out_privacy_url
                action == UrlAction.open_tcf_url.action -> UrlAction.open_tcf_url
                action == UrlAction.open_agap_policy.action -> UrlAction.open_agap_policy
                action == ScreenAction.open_leg_int.action -> ScreenAction.open_leg_int
                action == ScreenAction.open_option_screen.action -> ScreenAction.open_option_screen
                else -> {
                    // The logged value is the raw link with its scheme still attached.
                    ConsentMigrateLog.d { "[LinkAction] action=$link should be implemented" }
                    null
                }
            }
        }
    }
}
