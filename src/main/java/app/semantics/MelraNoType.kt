/*
 * Two easy-consent states, each paired with the integer code that is stored.
 */
package app.semantics

/**
 * Easy consent state; [code] is the stored form.
 */
enum class MelraNoType(val code: Int) {
    UNKNOWN(0),
    ACCEPTED(1),
}
