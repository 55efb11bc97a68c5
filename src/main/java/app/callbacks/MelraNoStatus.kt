/*
 * Three consent states whose fixed codes let stored values map back.
 */
package app.callbacks

/**
 * Privacy consent state; [code] is the stored form.
 */
enum class MelraNoStatus(val code: Int) {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
}
