package adjust

import com.adjust.sdk.OnAdidReadListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges the listener callback to a suspended coroutine waiting for the adid.
 */
internal class AdidReadCallback(private val continuation: CancellableContinuation<String?>) : OnAdidReadListener {

    override fun onAdidRead(adid: String?) {
        // Resume only while the continuation is still waiting for a value
        if (continuation.isActive) {
            // A null adid is passed through as-is.
            continuation.resume(adid)
        }
    }
}
