/*
 * Pairs any value with an enabled flag; toString prints both fields.
 */
package app.consent.state

data class ToggleValue<T>(
    val isEnabled: Boolean,
    val value: T,
) {
    override fun toString(): String = "isEnabled=$isEnabled, value=$value"
}
