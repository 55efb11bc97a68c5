/*
 * Runs as a task that builds a fullscreen interstitial MRAID view from the parsed params, wraps it
 * in an MraidInterstitial controller and then loads the markup. The view reports to the
 * controller's viewListener. The controller forwards events to a FullscreenListener bound to the
 * callback and to the adapter's measurement session. Any Throwable is logged and turned into a
 * load failure on the callback.
 */
package app.ads.mraid

import android.content.Context
import app.mraid.MraidInterstitial
import app.mraid.MraidView
import app.mraid.PlacementType
import app.tasks.Logger2
import app.unified.FullscreenAdCallback
import app.util3.ErrorUtils

/** Builds the interstitial MRAID view, hands it to [MraidFullscreenAdapter] and loads the creative. */
class FullscreenLoadTask(
    @JvmField val adapter: MraidFullscreenAdapter,
    @JvmField val params: MraidParams,
    @JvmField val context: Context,
    @JvmField val callback: FullscreenAdCallback,
    @JvmField val creativeAdm: String,
) : Runnable {
    override fun run() {
        try {
            val controller = MraidInterstitial()

            val builder = MraidView.Builder(PlacementType.INTERSTITIAL)
            builder.loadMode = params.loadMode
            builder.loadTimeoutSec = params.loadTimeoutSec
            builder.skipOffset = params.skipOffset
            builder.closeTimeSec = params.closeTimeSec
            controller.eventListener = FullscreenListener(context, callback, adapter.measurementSession)
            builder.closeStyle = params.closeStyle
            builder.countdownStyle = params.countdownStyle
            builder.progressStyle = params.progressStyle
            builder.baseUrl = params.baseUrl
            builder.forceOrientation = params.forceOrientation
            builder.productLink = params.productLink
            builder.rewarded = params.rewarded
            builder.measurementSession = adapter.measurementSession
            builder.fullscreen = true
            // Routes the view's events into the controller, whose eventListener was set above.
            builder.listener = controller.viewListener

            val ad = MraidView(context, builder)
            controller.view = ad
            // The controller already holds its view when it is published to the adapter, and both
            // happen before loading begins.
            adapter.interstitial = controller
            ad.load(creativeAdm)
        } catch (t: Throwable) {
            Logger2.logException(t)
            callback.onAdLoadFailed(ErrorUtils.create("Exception loading MRAID fullscreen object", t))
        }
    }
}
