/*
 * Turns a millisecond span into text in TimeStep units: the span is divided by the step size,
 * rounded, then scaled by a factor chosen by the step's ordinal.
 */
package time.format

import java.util.Locale
import kotlin.math.roundToInt

fun formatRange(
    startTime: Long,
    endTime: Long,
    step: TimeStep
): String {
    var duration: Long = 0
    // A negative start, or an empty or reversed range, formats as zero.
    if (startTime >= 0 && startTime < endTime) {
        duration = endTime - startTime
    }
    return formatDuration(duration, step)
}

fun formatDuration(
    duration: Long,
    step: TimeStep
): String {
    val stepMillis: Long = step.stepMillis
    if (step.isFractional) {
        val value = (duration / stepMillis.toFloat()).roundToInt()
        // keyed by TimeStep ordinal
        val koef = when (step.ordinal) {
            1 -> 0.1f
            2 -> 0.5f
            else -> 1.0f
        }
        // For example, 2500 ms with a 1000 ms step at ordinal 1 gives 2.5, which rounds to 3, and
        // 3 times 0.1 gives "0.3".
        return "%.1f".format(Locale.US, (value * koef))
    } else {
        val value = (duration / stepMillis.toFloat()).roundToInt().toLong()
        // keyed by TimeStep ordinal
        val koef2 = when (step.ordinal) {
            4 -> 5L
            5 -> 30L
            else -> 1L
        }
        return (value * koef2).toString()
    }
}
