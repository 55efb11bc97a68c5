/*
 * Reacts to a preparing-for-show failure only while the session's listener reference still holds a
 * listener; if the reference is cleared, nothing happens.
 */
package jaldanex

import app.callbacks.ErrorCallback
import app.model.AdError2
import io.bidmachine.g2

class PreparingErrorHandler(
    val adSession: AdSession2,
    val listener: AdElement
) : ErrorCallback<AdError2> {
    override fun execute(error: AdError2) {
        val adListener = adSession.listenerHolder.reference.get()
        if (adListener != null) {
            g2.e(adListener.tag, "onPreparingForShowFail - %s", true, error)
            // The listener receives a new "No phase loaded" error rather than the error passed in,
            // which only goes to g2.e.
            adListener.onError(AdError2("No phase loaded"))
        }
    }
}
