/*
 * Obscures bytes by XORing them with a UTF-8 key repeated cyclically, then Base64-encoding the
 * result without line breaks. The key bytes are computed once, on first use.
 */
package app.privacy

import android.util.Base64

import app.tasks.DensityUtil

class XorBase64Encoder(key: String) {

    private val keyBytes: ByteArray by lazy(KeyBytesInit(key))

    // XORs the data with the repeating key bytes, then Base64-encodes the result ("" on failure).
    fun encode(data: ByteArray): String {
        // An empty key or empty data returns "" before any work is done.
        if (keyBytes.isEmpty() || data.isEmpty()) return ""
        val result = ByteArray(data.size)
        for (i in data.indices) {
            // The key repeats by index modulo key length. With a 3-byte key, data index 4 uses key
            // index 1.
            result[i] = (data[i].toInt() xor keyBytes[i % keyBytes.size].toInt()).toByte()
        }
        return DensityUtil.handler.runCatching {
            Base64.encodeToString(result, Base64.NO_WRAP)
        }.getOrDefault("")
    }

    private class KeyBytesInit(private val key: String) : () -> ByteArray {
        override fun invoke(): ByteArray {
            return key.toByteArray(Charsets.UTF_8)
        }
    }
}
