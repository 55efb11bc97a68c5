/*
 * Depending on b, either passes layout coordinates and the ScrollableNode in c to
 * ScrollableNode.c, or, when called with a DisposableEffectScope, returns the result of h_2
 * applied to the object in c.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.h_2

/**
 * c must suit the branch that b selects: a ScrollableNode for 0, and otherwise the value passed to
 * h_2.
 */
class j2_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : Function1<Any?, Any?> {
    
    override fun invoke(p1: Any?): Any? {
        return when (b) {
            0 -> {
                val node = c as ScrollableNode
                ScrollableNode.c(node, p1 as LayoutCoordinates)
            }
            else -> {
                val companionAd = c as g
                val scope = p1 as DisposableEffectScope
                h_2(companionAd)
            }
        }
    }
}
