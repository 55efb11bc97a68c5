package bitset

object BitSetFormatter {
    /**
     * Return a string representation of the current bitset.
     *
     * For example `00110101` is a 8 bit long bitset with bit 3, 4, 6, and 8 turned on.
     *
     * @return the string representation of this bitset.
     */
    fun ReadOnlyBitSet.toBitString(): String {
        // Bits are written from position 1 upward, so the leftmost character is bit 1.
        if (length == 0) return ""
        return buildString {
            for (bit in 1..this@toBitString.length) {
                append(if (this@toBitString[bit]) 1 else 0)
            }
        }
    }

}
