@file:Suppress("MagicNumber")

package app.codec

import androidx.compose.material.ub_2

import model.Entry

private val defaultEntryTree = CharTree.build(Entry.defaults, EntryKeySelector(), ub_2(1))

// Value of each byte as a hex digit, -1 where the byte is not one.
private val hexDigitByte = (0..0xff).map { x ->
    if (x in 0x30..0x39) {
        // A byte in '0'..'9' maps to 0..9; for example 0x37 ('7') gives 7.
        x - 0x30L
    } else {
        (x.toLong() or 0x20)
            .takeIf { it in 0x61..0x66 }
            ?.minus(0x61)
            ?.plus(0x0a) ?: -1L
    }
}.toLongArray()

@PublishedApi
internal const val DEFAULT_OFFSET = 0

// Case-insensitive hash of the characters from start (inclusive) to end (exclusive).
internal fun CharSequence.hashRange(start: Int, end: Int): Int {
    // An empty range (start >= end) returns 0.
    var hash = 0
    (start..<end).forEach { index ->
        val currentChar = this[index].code
            .takeIf { it in 'A'.code..'Z'.code }?.plus('a'.code - 'A'.code)
            ?: this[index].code
        // Folding 'A'..'Z' to lower case first makes "AB" and "ab" hash alike; for example "ab"
        // gives 31 * 97 + 98 = 3105.
        hash = 31 * hash + currentChar
    }
    return hash
}

internal fun throwInvalidDigit(source: TextBuilder.Segment, pos: Int) {
    // Always throws, so the caller does not continue past an invalid digit.
    throw NumberFormatException("Invalid number: $source, wrong digit: ${source[pos]} at position $pos")
}

// Lower-case hex digit characters for the values 0 to 15.
private val hexDigits: ByteArray = (0..0xf)
    .map {
        when (it) {
            in 0x00..0x09 -> ('0'.code + it).toByte()
            else -> ('a'.code + it - 10).toByte()
        }
    }
    .toByteArray()
