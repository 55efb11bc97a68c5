/*
 * Depending on b, either forwards a PointerType to AnchoredDraggableKt.b or acts as the back-press
 * handler for FullscreenWebviewActivity.
 */
package androidx.compose.foundation.gestures

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.input.pointer.PointerType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity

class e_2(@JvmField val b: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (b) {
            0 -> AnchoredDraggableKt.b(p1 as PointerType)
            else -> {
                val callback = p1 as OnBackPressedCallback
                val ref = FullscreenWebviewActivity.h
                // Logging is the only work done here, so the back press is handled without closing
                // or navigating away from the activity.
                MolocoLogger.debug("FullscreenWebviewActivity", "Back press detected, but disabled")
                Unit
            }
        }
    }
}
