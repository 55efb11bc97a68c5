/*
 * Each step's length is in milliseconds; for example, STEP_05S rounds to half seconds and prints
 * tenths. Reordering the entries changes the factors formatDuration picks.
 */
package time.format

/**
 * The step that [formatRange] rounds a duration to: its length, and whether it prints tenths of a
 * second. formatDuration picks each step's factor by its position here.
 */
enum class TimeStep(val stepMillis: Long, val isFractional: Boolean) {
    STEP_1MS(1L, false),
    STEP_01S(100L, true),
    STEP_05S(500L, true),
    STEP_1S(1_000L, false),
    STEP_5S(5_000L, false),
    STEP_30S(30_000L, false),
}
