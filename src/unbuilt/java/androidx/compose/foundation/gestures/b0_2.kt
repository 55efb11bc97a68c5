/*
 * Turns one argument into one of two results, depending on b. Case 0 passes the queue and request
 * held in c and d, together with an optional Throwable, to BringIntoViewRequestPriorityQueue.a.
 * Any other b treats the argument as layout coordinates and converts the node's root position and
 * size from pixels to dp. It then rebuilds a c_2 from them and, only when the box is non-empty and
 * the value has changed, sends it to the callback held in d.
 */
package androidx.compose.foundation.gestures

import android.content.res.Resources
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.g

/**
 * b picks the branch in invoke. The types that c and d must have depend on b, so a mismatched pair
 * fails with a ClassCastException only when invoke runs.
 */
class b0_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (b) {
            0 -> BringIntoViewRequestPriorityQueue.a(
                c as BringIntoViewRequestPriorityQueue,
                d as ContentInViewNode.Request,
                p1 as Throwable?
            )
            else -> {
                val currentEvent = c as c_2
                @Suppress("UNCHECKED_CAST")
                val onButtonPositionChanged = d as Function1<c_2, Unit>
                val coordinates = p1 as LayoutCoordinates

                val buttonType = currentEvent.a
                // This is the system-wide display density, not the density of the window that
                // hosts the node.
                val pixelDensity = Resources.getSystem().displayMetrics.density

                // The root position is cut to whole pixels before the division, so a root x of
                // 301.7 px at density 2.0 becomes 301 / 2.0 = 150.5 dp.
                val xInRootDp = coordinates.positionInRoot().x.toInt() / pixelDensity
                val yInRootDp = coordinates.positionInRoot().y.toInt() / pixelDensity
                val position = f(xInRootDp, yInRootDp)

                // Width and height are whole pixels, and dividing by the Float density gives Float
                // dp, e.g. 90 px at density 1.5 gives 60 dp.
                val heightDp = coordinates.size.height / pixelDensity
                val widthDp = coordinates.size.width / pixelDensity
                val size = g(widthDp, heightDp)

                val newEvent = c_2(buttonType, position, size)

                // A zero width or height never reaches the callback. The != check against
                // currentEvent also skips the call when a later layout pass rebuilds a value that
                // compares equal.
                if (heightDp > 0f && widthDp > 0f && newEvent != currentEvent) {
                    onButtonPositionChanged.invoke(newEvent)
                }
                // This branch returns Unit because the Function1 contract needs a return value.
                Unit
            }
        }
    }
}
