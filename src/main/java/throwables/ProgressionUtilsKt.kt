/*
 * Finds the last value that a stepped Int progression reaches, plus a helper that converts a Long
 * to a Double.
 */
package throwables

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example with step 3 from 1: end 9 gives 9 - differenceModulo(9, 1, 3) = 9 - 2 = 7.
    step > 0 ->
        if (start >= end) end else
            end - differenceModulo(end, start, step)

    step < 0 ->
        if (start <= end) end else
            end + differenceModulo(start, end, -step)

    else -> throw IllegalArgumentException("Step is zero.")
}

fun longToDouble(x: Long): Double = (x ushr 11).toDouble() * 2048 + (x and 0x7ff)

// Non-negative remainder of a divided by b.
private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)
