package options

/**
 * The kind of ads consent screen to open.
 */
enum class AdsConsentType {
    DEFAULT,
}
