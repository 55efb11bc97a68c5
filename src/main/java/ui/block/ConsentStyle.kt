/*
 * Only one blocking reason, AGATE, is defined.
 */
package ui.block

/**
 * Why the app is blocked, which decides what leaving the block screen starts.
 */
internal enum class ConsentStyle {
    AGATE,
}
