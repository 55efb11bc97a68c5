package bitset

import consentlog.ConsentLog
import java.util.logging.Level
import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or

/**
 * bytes is used as given, without a copy; it must hold at least ceil(length / 8) bytes, or access
 * beyond it throws.
 */
class BitSetImpl(override val length: Int, override val bytes:kotlin.ByteArray) : ReadOnlyBitSet  {

    /**
     * Creates a bitset of [length] bits, all set to 0.
     */
    @JvmOverloads
    constructor(length: Int = 0) : this(
        length,
        ByteArray((length / 8) + (if (length % 8 == 0) 0 else 1))
    )

    /**
     * Return a copy of this bitset.
     *
     * @return a copy where all of the bits are intact.
     */
    override  fun copy(): BitSetImpl {
        // Copies the bytes, so changes to the copy never reach the original.
        return BitSetImpl(length, bytes.copyOf())
    }

    /**
     * Set the nth bit of this [bytes] equal to 1.
     *
     * @param position The 1 indexed position to set this value to.
     */
     fun setBit(position: Int) {
        setBitValue(position, true)
    }

    /**
     * Set the nth bit of this [bytes] to the given value.
     *
     * If the given [position] is greater than the current [length], nothing is done.
     *
     * @param position The 1 indexed position to set this value to.
     * @param value The new value of the bit.
     */
    fun setBitValue(position: Int, value: Boolean) {
        val internalPosition = position - 1
        // Positions below 1 pass this check and fail with an index exception instead.
        if (internalPosition >= length) {
            // Nothing is written whether or not logging is enabled; only the log message depends
            // on it.
            if (!ConsentLog.isEnabled) return
            ConsentLog.logger.log(Level.SEVERE, "Can't set bit at index=$internalPosition, length=$length")
            return
        }
        val arrayPosition = internalPosition / 8
        // Bit 1 is the lowest bit of byte 0; position 10 is bit 1 of byte 1, mask 0x02.
        val byteOffset = internalPosition % 8
        if (value) {
            bytes[arrayPosition] = bytes[arrayPosition] or (1 shl byteOffset).toByte()
        } else {
            // Inverting the mask clears only the target bit and leaves the other seven untouched.
            bytes[arrayPosition] = bytes[arrayPosition] and (1 shl byteOffset).toByte().inv()
        }
    }


    /**
     * Read the bit at a given 1-indexed position.
     *
     * @param index the index to read.
     * @return false if the bit is currently set to 0. True otherwise.
     */
    override operator fun get(index: Int): Boolean {
        val internalPosition = index - 1
        if (internalPosition >= length) {
            //Reading a bit outside of the valid range returns false.
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.SEVERE, "Can't get bit at index=$internalPosition, length=$length, fallback to false")
            }
            return false
        }
        val arrayPosition = internalPosition / 8
        val byteOffset = internalPosition % 8
        // Positions above length read as false, as noted above, so callers cannot tell a cleared
        // bit from an out-of-range one.
        return (bytes[arrayPosition] and (1 shl byteOffset).toByte()) != 0.toByte()
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal sets always hash the same.
        return (length * 31) + bytes.contentHashCode()
    }

    /**
     * Return a String representation of this bitset.
     *
     * This is only supposed to be used for debugging purposes and creates a debug string
     * that's potentially larger than the actual underlying data sometimes.
     *
     * @return a formatted string for debugging purposes.
     */
    override fun toString(): String {
        return buildString {
            append("Length: ${this@BitSetImpl.length}, ")
            append("data: ")
            for (i in 1..this@BitSetImpl.length) {
                append(if (this@BitSetImpl[i]) 1 else 0)
            }
        }
    }

    companion object {
        /**
         * A bitset of [length] bits where the bits of [ids] hold [value] and all others 0.
         */
        fun createVendorBitSet(length: Int, value: Boolean = false, ids: Collection<Int> = emptySet()): BitSetImpl =
            BitSetImpl(length).apply { if (value) ids.forEach { setBitValue(it, true) } }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the exact class only, so a different ReadOnlyBitSet with equal bits is never
        // equal.
        if (other?.javaClass != javaClass) return false
        other as BitSetImpl
        if (length != other.length) return false
        if (!bytes.contentEquals(other.bytes)) return false
        return true
    }

}
