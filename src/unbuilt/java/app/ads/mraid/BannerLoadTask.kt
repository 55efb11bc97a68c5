/*
 * Runs as a task that creates an inline MRAID view from the parsed params, registers it on the
 * banner adapter and starts loading the ad markup. Any failure along the way is logged and
 * reported to the banner callback instead of being thrown.
 */
package app.ads.mraid

import android.content.Context
import app.mraid.MraidView
import app.mraid.PlacementType
import app.tasks.Logger2
import app.unified.BannerAdCallback
import app.util3.ErrorUtils

/** Builds the inline MRAID view, stores it on [MraidBannerAdapter] and loads the creative. */
class BannerLoadTask(
    @JvmField val params: MraidParams,
    @JvmField val callback: BannerAdCallback,
    @JvmField val adapter: MraidBannerAdapter,
    @JvmField val context: Context,
    @JvmField val creativeAdm: String,
) : Runnable {
    override fun run() {
        try {
            val builder = MraidView.Builder(PlacementType.INLINE)
            builder.loadMode = params.loadMode
            builder.loadTimeoutSec = params.loadTimeoutSec
            builder.listener = BannerListener(callback)
            // Null when measurement is disabled, because MraidBannerAdapter.load only assigns
            // loader in that case.
            builder.measurementSession = adapter.loader
            val banner = MraidView(context, builder)
            // Stored before load so that the adapter's destroy and onRendererConfigured can reach
            // the view while the creative is still loading.
            adapter.banner = banner
            banner.load(creativeAdm)
        } catch (t: Throwable) {
            Logger2.logException(t)
            callback.onAdLoadFailed(ErrorUtils.create("Exception loading MRAID banner object", t))
        }
    }
}
