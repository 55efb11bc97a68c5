/*
 * Five outcomes: a block, one of three consent screens, or finish.
 */
package app.consent2

/**
 * The next step of the consent flow.
 */
enum class ConsentRequestState {
    BLOCKED_BY_AGATE,
    SHOW_EASY_CONSENT,
    SHOW_OPT_IN_CONSENT,
    SHOW_ADS_CONSENT,
    FINISH,
}
