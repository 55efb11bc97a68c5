/*
 * Holds one internal integer constant whose value is zero.
 */
package adjust

internal object AdidDefaults {

    const val DEFAULT_VALUE: Int = 0
}
