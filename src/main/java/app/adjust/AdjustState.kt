/*
 * A read-only view in which source tells where sessionCount was taken from.
 */
package app.adjust

/**
 * What the Adjust SDK knows of the app's sessions, and where that came from.
 */
interface AdjustState {
    val source: AdjustSource
    val sessionCount: Int

    enum class AdjustSource {
        Initial,
        AdjustSdk,
        NoConsent
    }
}
