package util

/**
 * A remote config flag, which comes as a number: absent gives [default], 0 is false and any other
 * number true.
 */
fun asBoolean(default: Boolean, value: Int?): Boolean = value?.let { it != 0 } ?: default
