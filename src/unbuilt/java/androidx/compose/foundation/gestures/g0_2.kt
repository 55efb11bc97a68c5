/*
 * Picks by b among three branches. The first checks a drag offset through DragGestureDetectorKt.r.
 * The second labels a custom rewarded countdown timer in semantics. The third accepts a StateType
 * and returns Unit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.gesture.model.StateType

class g0_2(@JvmField val b: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (b) {
            0 -> DragGestureDetectorKt.r(input as Offset)
            1 -> {
                val receiver = input as SemanticsPropertyReceiver
                // The same string serves as both the content description and the test tag, so
                // accessibility services and UI tests find the node under one name.
                SemanticsPropertiesKt.setContentDescription(receiver, "rewarded_countdown_timer_custom")
                SemanticsPropertiesKt.setTestTag(receiver, "rewarded_countdown_timer_custom")
                Unit
            }
            else -> {
                val stateType = input as StateType
                Unit
            }
        }
    }
}
