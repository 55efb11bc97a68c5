/*
 * Forwards the SDK's interstitial callbacks to whichever AdListener is currently assigned, so the
 * target can be swapped or cleared later; with none set, callbacks are dropped.
 */
package amazon.interstitial.bid

import android.view.View
import com.amazon.device.ads.DTBAdInterstitialListener

internal class AdListenerProxy : DTBAdInterstitialListener {
    var listener: AdListener? = null

    override fun onAdFailed(view: View?) {
        listener?.onAdFailed(view)
    }

    override fun onAdLoaded(view: View?) {
        listener?.onAdLoaded(view)
    }

    override fun onAdClicked(view: View?) {
        listener?.onAdClicked(view)
    }

    override fun onAdClosed(view: View?) {
        listener?.onAdClosed(view)
    }

    override fun onImpressionFired(view: View?) {
        listener?.onImpressionFired(view)
    }

    /**
     * Leave-application and open events are never forwarded.
     */
    override fun onAdLeftApplication(view: View?) {}

    override fun onAdOpen(view: View?) {}

}
