/*
 * Chooses by b between forwarding a scroll Offset to ScrollingLogic.a and handling a tapped link
 * string for a LegalViewModel. For a link that parses to the open_leg_int action, it expands each
 * purpose whose legIntAvailable is true. It also expands each group that holds at least one such
 * purpose, then refreshes the purpose list.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import app.legal.LegalViewModel
import app.legal.PurposeGroupItemData
import app.legal.PurposeItemData
import com.lorrafen.consent2.ui.base.navigation.LinkAction

class n2_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (b) {
            0 -> ScrollingLogic.a(c as ScrollingLogic, input as Offset)
            else -> {
                val legalViewModel = c as LegalViewModel
                val link = input as String
                val purposeViewModel = legalViewModel.purposesViewModel

                // Any other link action falls through to Unit, with no change and no refresh.
                if (LinkAction.Parser.parse(link) == LinkAction.ScreenAction.open_leg_int) {
                    for (item in purposeViewModel.items) {
                        if (item is PurposeItemData) {
                            if (item.legIntAvailable) item.expanded = true
                        } else if (item is PurposeGroupItemData) {
                            // Only the matching children are expanded. A group with no matching
                            // children keeps its current expanded state and is neither opened nor
                            // closed.
                            val legPurposes = item.purposes.filter { it.legIntAvailable }
                            legPurposes.forEach { it.expanded = true }
                            if (legPurposes.isNotEmpty()) item.expanded = true
                        }
                    }
                    // refreshItems runs once per link, after all flags are set, not once per item.
                    purposeViewModel.refreshItems()
                }
                Unit
            }
        }
    }
}
