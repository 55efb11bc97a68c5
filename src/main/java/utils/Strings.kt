/*
 * True for any string that is neither null nor empty.
 */
package utils

object Strings {
    fun isValid(value: String?): Boolean = !value.isNullOrEmpty()
}
