/*
 * Either forwards a PointerInputChange to DragGestureDetectorKt.m or, for any other b, casts its
 * argument to Boolean and returns Unit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange

class w0(@JvmField val b: Int) : Function1<Any?, Any?> {
    override fun invoke(op: Any?) = when(b) {
        0 -> DragGestureDetectorKt.m(op as PointerInputChange)
        else -> {
            op as Boolean
            Unit
        }
    }
}
