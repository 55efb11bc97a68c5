/*
 * The stored CCPA states; the codes are persisted, so changing one changes what stored values read
 * as.
 */
package ccpa

/**
 * CCPA consent state; [code] is the stored form. Only an opt-out blocks the sale of data.
 */
enum class GestureState(val code: Int) {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2);

    val blocked: Boolean
        get() = this == REJECTED
}
