/*
 * Holds the mutable swap state: the swap callback, the pending one-time timer and an in-progress
 * flag.
 */
package app.refresh

import app.banner.timer.OneTimeTimer

internal class SwapState(val onSwap: () -> Unit) {
    var timer: OneTimeTimer? = null
    var inProgress: Boolean = false
}
