/*
 * Converts bitsets to and from a Base64 preference string made of a 4-byte big-endian bit length
 * followed by the raw bytes.
 */
package bitset

import android.util.Base64
import prefs.Preference

object BitSetSerializer : Preference.Converter<ReadOnlyBitSet>{
    override fun serialize(value: ReadOnlyBitSet): String {
        val baos = ByteArray(4 + value.bytes.size)
        val length = value.length
        // Writes the length most significant byte first; for example, length 300 becomes the bytes
        // 0, 0, 1, 44.
        baos[0] = (length shr 24).toByte()
        baos[1] = (length shr 16).toByte()
        baos[2] = (length shr 8).toByte()
        baos[3] = length.toByte()
        value.bytes.copyInto(baos, 4)
        val base64Encoded = Base64.encodeToString(baos, Base64.NO_WRAP)
        return base64Encoded
    }


    override fun deserialize(value: String): BitSetImpl {
        val decode = Base64.decode(value, Base64.NO_WRAP)
        // Masks each byte with 0xFF so that negative bytes do not sign-extend before shifting,
        // which rebuilds the length written by serialize.
        val size = (decode.sliceArray(0.until(4))).run {
            (this[0].toInt() and 0xFF shl 24) or
                    (this[1].toInt() and 0xFF shl 16) or
                    ((this[2].toInt() and 0xFF shl 8) or
                            (this[3].toInt() and 0xFF))
        }
        val bytes = decode.sliceArray(4.until(decode.size))
        return BitSetImpl(length = size, bytes = bytes)
    }
}
