/*
 * ConsentRouter sends the placement's ordinal as the screen's open mode.
 */
package options

/**
 * Where the easy consent screen is opened from: the default settings entry or the new link.
 */
enum class ConsentPlacement {
    DEFAULT,
    NEW_LINK,
}
