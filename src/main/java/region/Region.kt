/*
 * Maps each consent region to the integer the server sends; a region is found by matching that
 * code.
 */
package region

/**
 * The consent region; callers branch on the ordinal, so the order is fixed. [code] is the region's
 * number in the consent server's requests and answers.
 */
enum class Region(val code: Int) {
    UNKNOWN(-1),
    EU(1),
    US_CA(2),
    OTHER(0),
    OPT_IN(3),
}
