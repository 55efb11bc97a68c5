/*
 * Bit flags of consent levels, which containsLevel tests.
 */
package consent.level

/**
 * A level of consent that agate may grant outside the EU; [mask] is its bit in the levels.
 */
enum class ConsentLevel(val mask: Int) {
    BASIC(1),
}

/**
 * Infix and binds before !=, so levels 3 contain BASIC and levels 2 do not.
 */
fun containsLevel(levels: Int, level: ConsentLevel): Boolean = levels and level.mask != 0
