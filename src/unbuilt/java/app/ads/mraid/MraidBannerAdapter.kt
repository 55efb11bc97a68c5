/*
 * Adapts an MRAID banner to the unified banner ad lifecycle. load parses the mediation params and
 * can wrap the markup for an HTML measurement session. It then hands off to BannerLoadTask on
 * TaskRunner, which reads loader and fills in banner. Later lifecycle calls use those two fields:
 * onShown records at most one impression per session, destroy either finishes the session or tears
 * down the view, and onRendererConfigured shows the view once.
 */
package app.ads.mraid

import android.os.Handler
import android.os.Looper
import app.concurrent.TaskRunner
import app.loading.LoadMode
import app.mraid.MraidView
import app.privacy.FinishSessionTask
import app.privacy.HtmlMeasurementSession
import app.privacy.MeasurementSession
import app.privacy.RecordImpressionTask
import app.tasks.AndroidUtils
import app.tasks.Logger2
import app.tasks.VisibilitySource
import app.unified.AdCallback
import app.unified.AdRequestParams
import app.unified.BannerAd
import app.unified.BannerAdCallback
import app.unified.BannerRequestParams
import app.unified.MediationParams
import com.applovin.impl.sdk.g0_2
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean

class MraidBannerAdapter : BannerAd() {
    @JvmField
    var banner: MraidView? = null
    @JvmField
    var loader: HtmlMeasurementSession? = null
    /**
     * Acts as a once-guard for onRendererConfigured; destroy does not set it.
     */
    @JvmField
    val destroyed = AtomicBoolean(false)

    public override fun load(
        contextProvider: ContextProvider,
        callback: AdCallback,
        requestParams: AdRequestParams,
        unifiedMediationParams: MediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        val bannerCallback = callback as BannerAdCallback
        val bannerParams = requestParams as BannerRequestParams
        val holder = MraidParams(unifiedMediationParams)
        // When isValid rejects the params, the adapter stops here and schedules no load.
        if (!holder.isValid(bannerCallback)) return
        var adMarkup = checkNotNull(holder.creativeAdm)

        bannerCallback.setVisibilitySource(
            if (holder.loadMode == LoadMode.FullLoad) VisibilitySource.BidMachine else VisibilitySource.All
        )

        val context = contextProvider.applicationContext
        // loader must be assigned before the task runs, because BannerLoadTask passes
        // adapter.loader to the view builder.
        if (holder.measurementEnabled) {
            val l = HtmlMeasurementSession(true)
            loader = l
            adMarkup = l.prepareMarkup(adMarkup)
        }
        TaskRunner.execute(BannerLoadTask(holder, bannerCallback, this, context, adMarkup))
    }

    override fun destroy() {
        val session = loader
        // When a session exists, destroy only schedules its finish and clears loader. The view
        // teardown below runs only when there is no session.
        if (session != null) {
            // Finish the measurement session with a handler for the calling thread, or the main thread
            AndroidUtils.runOnMainThread(
                FinishSessionTask(
                    session,
                    g0_2(this, 1),
                    Handler(Looper.myLooper() ?: Looper.getMainLooper())
                )
            )
            loader = null
            return
        }

        try {
            banner?.destroy()
        } catch (t: Throwable) {
            Logger2.logException(t)
        }
        banner = null
    }

    public override fun onShown() {
        val session: MeasurementSession? = loader
        // compareAndSet lets only the first onShown for each session post RecordImpressionTask.
        if (session != null && session.impressionRecorded.compareAndSet(false, true)) {
            AndroidUtils.runOnMainThread(RecordImpressionTask(session))
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        TaskRunner.execute(VisibilityChangeTask(this, visible))
    }

    public override fun onRendererConfigured(config: RendererConfiguration?) {
        // The first call flips the flag and shows the view, and later calls do nothing. If this
        // call comes before BannerLoadTask sets banner, nothing is shown.
        if (destroyed.compareAndSet(false, true)) {
            banner?.show(null)
        }
    }
}
