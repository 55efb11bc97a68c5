/*
 * Selects by b among three branches: forwarding to AnchoredDraggableState.b, a semantics block
 * from BasicSecureTextFieldKt, and a branch that casts its argument to MelraNoType and returns
 * Unit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.text.BasicSecureTextFieldKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.semantics.MelraNoType

class o(@JvmField val b: Int): Function1<Any?, Any?> {
    override operator fun invoke(key: Any?) = when (b) {
        0 -> AnchoredDraggableState.b(key)
        1 -> BasicSecureTextFieldKt.b(key as SemanticsPropertyReceiver)
        else -> {
            key as MelraNoType
            Unit
        }
    }
}
