/*
 * Four decision states whose fixed codes let stored values map back.
 */
package app.consent.state2

/**
 * GDPR consent state; [code] is the stored form.
 */
enum class ConsentStatus(val code: Int) {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
    PARTIALLY_ACCEPTED(3),
}
