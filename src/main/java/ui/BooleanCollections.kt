package ui

// true if all values are true, null if only some are, false if none are or the collection is empty
fun Collection<Boolean>.combineTriState(): Boolean? {
    val allTrue = all { it }
    return when {
        // An empty collection has no true values and so yields false, even though all() is true
        // for it.
        any { it } -> if (allTrue) true else null
        else -> false
    }
}
