package region

/**
 * The consent region; callers branch on the ordinal, so the order is fixed.
 */
enum class Region {
    UNKNOWN,
    EU,
    US_CA,
    OTHER,
    OPT_IN,
}
