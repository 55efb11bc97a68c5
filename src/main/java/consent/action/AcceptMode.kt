/*
 * Enumerates the ways a page can accept all; DEFAULT is the only value.
 */
package consent.action

/**
 * How a consent page accepts all.
 */
enum class AcceptMode {
    DEFAULT,
}
