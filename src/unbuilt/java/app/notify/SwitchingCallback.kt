/*
 * Branches on kind: 0 logs and stores a fetched FCM token, 1 passes owner and the coordinates to
 * TextFieldSelectionManager.b and returns its result, and any other value passes the result of
 * a_2.d(p1) to owner.i. Owner and argument are cast in each branch, so a mismatched pair throws
 * ClassCastException.
 */
package app.notify

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.layout.LayoutCoordinates
import com.lorrafen.fcm.FcmManager
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2
import logging.Logging
import java.util.logging.Level

// Runs one of several callbacks, chosen by kind, against owner
class SwitchingCallback(val owner: Any, val kind: Int): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(kind){
            0 -> {
                owner as FcmManager
                p1 as String?
                val log = Logging.log
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Fetching token successful: $p1")
                }
                // A null token still gets logged but then fails here with a NullPointerException.
                owner.settings.token.set(p1!!)
            }
            1 -> {
                owner as TextFieldSelectionManager
                p1 as LayoutCoordinates
                return TextFieldSelectionManager.b(owner, p1)
            }
            else -> {
                owner as b_2
                p1 as c_2
                owner.i(a_2.d(p1))
            }
        }
        // Only kind 1 returns its own result; the other branches return Unit.
        return Unit
    }
}
