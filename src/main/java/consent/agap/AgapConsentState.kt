/*
 * The values are explicit, so stored numbers do not depend on declaration order.
 */
package consent.agap

/**
 * AGAP consent state; [value] is the stored form.
 */
enum class AgapConsentState(val value: Int) {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
}
