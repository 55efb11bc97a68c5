/*
 * A callback with no arguments that, chosen by b, runs one of three deferred calls on its captured
 * c and d: FocusableNode.b, TransformedTextFieldState.a or ModalBottomSheetKt.i. Each call takes c
 * first and d second.
 */
package androidx.compose.foundation

import androidx.compose.foundation.text.input.internal.CodepointTransformation
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetState
import kotlin.jvm.internal.t0_2
import u30.k0_2

/**
 * c and d are stored untyped, so only the casts in invoke check them against b. A wrong pair
 * throws a ClassCastException when the callback runs, not when it is built.
 */
class x0_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (b) {
            0 -> {
                val node = d as FocusableNode
                val host = c as t0_2<*>
                FocusableNode.b(host, node)
            }
            1 -> {
                val transformation = d as CodepointTransformation
                val state = c as TransformedTextFieldState
                TransformedTextFieldState.a(state, transformation)
            }
            else -> {
                // In this branch d must be a k0_2 and c a ModalBottomSheetState, in the order that
                // ModalBottomSheetKt.i takes them.
                val callback = d as k0_2
                val state = c as ModalBottomSheetState
                ModalBottomSheetKt.i(state, callback)
            }
        }
    }
}
