/*
 * Flag snapshot; isInitialValue is true for the pre-refresh seed, false afterwards.
 */
package consent.lat

data class LatState(
    val isEnable: Boolean,
    val isInitialValue: Boolean,
)
