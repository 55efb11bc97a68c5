package configutil

/**
 * Reads the config's numeric flags.
 */
object ValueUtils {
    /**
     * A flag is on unless it is 0; a missing flag is [default].
     */
    fun toBoolean(default: Boolean, value: Int?): Boolean = value?.let { it != 0 } ?: default
}
