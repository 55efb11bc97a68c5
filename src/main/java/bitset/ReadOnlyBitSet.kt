package bitset

interface ReadOnlyBitSet {
    /**
     * How many bits are contained in this bitset.
     */
    val length: Int

    /**
     * Whether or not all the bits are set to 0.
     */
    val isEmpty: Boolean
        get() {
            // A zero-length set is empty whatever bytes it holds.
            if (length == 0) return true
            // Trailing padding bits in the last byte count toward this check as well.
            return bytes.all { it == 0.toByte() }
        }

    /**
     * The raw bytes that makeup this bitset.
     */
    val bytes:kotlin.ByteArray

    /**
     * Returns a mutable copy of this bitset.
     */
    fun copy(): BitSetImpl

    /**
     * Read the bit at a given 1-indexed position.
     *
     * @param index the 1 indexed index to read.
     * @return false if the bit is currently set to 0. True otherwise.
     */
    operator fun get(index: Int): Boolean
}
