/*
 * Declares four constants, with ordinals from DEFAULT at 0 to FADE at 3.
 */
package animation

/**
 * How a consent screen enters when the navigator opens it.
 */
enum class TransitionType {
    DEFAULT,
    SLIDE_FROM_RIGHT,
    SLIDE_FROM_BOTTOM,
    FADE,
}
