/*
 * Callback run when a countdown ends: it logs, sets the shared skip-available Compose state to
 * true so its readers recompose, then calls the supplied follow-up.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import com.moloco.sdk.internal.MolocoLogger

internal class CountdownFinishedAction(
    private val skipAvailable: MutableState<Boolean>,
    private val onCountdownFinished: () -> Unit
) : () -> Unit {
    override fun invoke() {
        MolocoLogger.info("AdWebViewRenderer", "Countdown finished - skip button is now available")
        skipAvailable.value = true
        onCountdownFinished()
    }
}
