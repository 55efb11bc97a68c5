/*
 * Stores opt-in consent as one of three integer-coded states.
 */
package app.gesture.model

/**
 * Opt-in consent state; [value] is the stored form.
 */
enum class StateType(val value: Int) {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
}
