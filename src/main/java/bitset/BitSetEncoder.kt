package bitset

import android.util.Base64

object BitSetEncoder {
    /**
     * Return a base64 String representation of the current [ReadOnlyBitSet].
     *
     * @return the Base64 string representation of this bitset.
     */
    fun ReadOnlyBitSet.toBase64(): String {
        // Only the bytes are encoded, without the length, so this output cannot be read back with
        // BitSetSerializer.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

}
