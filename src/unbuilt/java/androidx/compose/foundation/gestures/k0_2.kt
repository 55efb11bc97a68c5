/*
 * Selects one of four callbacks by b: a drag-offset check, a text-layout handler from
 * BasicTextFieldKt, a semantics block that tags a custom countdown timer text, and a predicate
 * over a pair of consent status and consent details.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import app.consent.state2.ConsentDetails
import app.consent.state2.ConsentStatus

class k0_2(@JvmField val b: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (b) {
            0 -> DragGestureDetectorKt.g(input as Offset)
            1 -> BasicTextFieldKt.b(input as TextLayoutResult)
            2 -> {
                val receiver = input as SemanticsPropertyReceiver
                // Using one string for both the description and the test tag lets tests and
                // accessibility services find the node by the same identifier.
                SemanticsPropertiesKt.setContentDescription(receiver, "custom_countdown_timer_text")
                SemanticsPropertiesKt.setTestTag(receiver, "custom_countdown_timer_text")
                Unit
            }
            else -> {
                // The input must be a Pair whose first item is a ConsentStatus and whose second is
                // a ConsentDetails. Any other shape fails with a ClassCastException.
                val value = input as Pair<*, *>
                val status = value.first as ConsentStatus
                val info = value.second as ConsentDetails
                // This is true only when the status is known and both primary and secondary are
                // set. For example, a known status with primary set but secondary null yields
                // false.
                status != ConsentStatus.UNKNOWN && info.primary != null && info.secondary != null
            }
        }
    }
}
