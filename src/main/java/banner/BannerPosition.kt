/*
 * The banner's placement, parsed from the string the game passes.
 */
package banner

/**
 * Where the banner stands on the game's screen.
 */
enum class BannerPosition {
    TOP,
    BOTTOM;

    companion object {
        /**
         * Reads "top" or "bottom" in any case; throws IllegalArgumentException for anything else.
         */
        @JvmStatic
        fun parse(position: String): BannerPosition = valueOf(position.uppercase())
    }
}
