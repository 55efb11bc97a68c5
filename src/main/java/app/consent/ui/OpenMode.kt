/*
 * Eight launch modes: the full flow and several single-screen variants of it.
 */
package app.consent.ui

/**
 * What ConsentActivity opens with: the whole consent flow, or one screen of it (passed as the
 * "mode" extra).
 */
enum class OpenMode {
    Flow,
    Easy,
    Easy_Default,
    Easy_NewLink,
    Easy_TermsOnly,
    Easy_PrivacyOnly,
    Ads,
    OptIn,
}
