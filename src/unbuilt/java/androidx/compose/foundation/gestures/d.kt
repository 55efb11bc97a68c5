/*
 * Depending on b, either forwards to AnchoredDraggableKt.e or acts as a predicate that is true for
 * any GestureState other than UNKNOWN.
 */
package androidx.compose.foundation.gestures

import gesturestate.GestureState

class d(@JvmField val b: Int) : Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? {
        return when (b) {
            0 -> AnchoredDraggableKt.e(state)
            else -> {
                val gestureState = state as GestureState
                gestureState != GestureState.UNKNOWN
            }
        }
    }
}
