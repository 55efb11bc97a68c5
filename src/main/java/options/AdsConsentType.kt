/*
 * DEFAULT is the only type, and its code is 0.
 */
package options

/**
 * The kind of ads consent screen to open; [code] is the open mode the screen is given.
 */
enum class AdsConsentType(val code: Int) {
    DEFAULT(0),
}
