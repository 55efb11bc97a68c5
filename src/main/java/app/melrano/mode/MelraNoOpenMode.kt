/*
 * Chooses whether the ad preferences open plainly or with the legitimate interests shown.
 */
package app.melrano.mode

/**
 * How the ad preferences open: as usual, or with the legitimate interests shown.
 */
enum class MelraNoOpenMode {
    DEFAULT,
    SHOW_LEGITIMATE_INTEREST,
}
