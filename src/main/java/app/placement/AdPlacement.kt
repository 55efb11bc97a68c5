/*
 * Keeps one banner load cycle and its view in step with three flags: enabled comes from the game,
 * available from the config, and showRequested from show and hide. Each flag change goes through
 * update(), which on the main scope either starts a load and shows a banner that is ready, or
 * hides the frame and interrupts the cycle. A failed load schedules one retry coroutine whose
 * delay comes from RetryPolicy, and onConfigChanged can cut that wait short. place() attaches the
 * single BannerContainer frame to the activity's content view.
 */
package app.placement

import adevent.AdImpressionEvent
import adproviders.ConfigProvider
import ads.analytics.predicted.AdTrackingSessionImpl
import analytics.Analytics
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.banner.BannerAdUnits
import app.ads.banner.BannerBidder
import app.ads.model.AdParams
import app.ads.util.dpToPx
import app.adnetwork.BannerNetwork
import app.analytics3.FlowHolder
import app.attempt.AttemptTracker
import app.banner.BannerContainer
import app.banner.cycle.AdCycle
import app.banner.cycle.BannerAdCycle
import app.capping.Capping
import app.config.AdConfig
import app.config.mediation.CustomFloorConfig
import app.config.mediation.CustomFloorConfigImpl
import app.config2.BannerDalvaVelConfigDto
import app.coroutines.CoroutineScopes
import app.dalvavel.BidType
import app.misclick.MisclickDetector
import app.request.AdRequest
import app.tracking.AdTracker
import applovin.banner.ApplovinBannerSource
import banner.BannerPosition
import clock.Clock
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.MaxMediator
import com.lorrafen.unity.UnityReflection
import customfloor.CustomFloorSource
import dornenor.BannerDalvaVelConfig
import dornenor.DalvaVelPoundConfig
import dornenor.DefaultPoundConfig
import dornenor.PoundMode
import com.lorrafen.ads.AdNetwork
import java.util.TreeMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import loadcycle.LoadCycleProperties
import valderia.ValdeRiaPrefs

/**
 * The game's banner: its load cycle on the post-bid auction, and its place on the game's screen.
 * Banners load while the game enables them and the ads config makes them available; a shown banner
 * stands at the top or bottom of the game's activity, moved by the game's offset. Every call runs
 * on the main thread.
 */
internal class AdPlacement(
    private val config: ConfigProvider,
    mediator: MaxMediator,
    stats: ValdeRiaPrefs,
    impressions: MutableSharedFlow<AdImpressionEvent>,
) {
    private val log = BannerNetwork.BANNER
    private val clock = Clock()
    /**
     * One frame for the whole life of the placement: the bidder draws into it, and place() moves
     * it between parents.
     */
    private val container = BannerContainer(mediator.context)

    var mediatorPrice: Double = 0.0

    val priceUpdateStart = PriceUpdate()
    val priceUpdateEnd = PriceUpdate()
    val cycles = Cycles()
    val loadTimer = LoadTimer()
    /**
     * Only counts failures. RetryPolicy keeps its own count to choose delays, so resetting this
     * counter leaves the delays unchanged.
     */
    val retryCounter = Attempts()
    val retryPolicy = RetryPolicy()

    /**
     * Built once from the config as it stands at construction; onConfigChanged replaces only its
     * config.
     */
    private val bidder = BannerBidder(
        AttemptTracker(BidType.POST_BID, com.lorrafen.ads.AdType.BANNER, clock, Analytics, null),
        BannerAdUnits(ApplovinBannerSource(config, BidType.POST_BID), clock),
        config.get().bannerConfig?.dalvaVelConfig.precacheConfig(),
        LoadCycleProperties(directShow = false),
    ).also { it.setContainer(container) }

    private val misclickDetector = MisclickDetector(clock)

    /**
     * Holds an empty placement until the first show(); load() then passes that empty placement on
     * as null.
     */
    private var request = AdRequest("", waitForLoadCycle = false, floor = 0.0)

    /**
     * Created once and stored as item 0 in cycles; the placement passes itself to the cycle as a
     * constructor argument.
     */
    private val cycle: AdCycle = BannerAdCycle(
        request, clock, 0, AdConfig(mediator), bidder,
        AdTracker(log) { log.i { "Load cycle attempts: ${it.providerAttempts.size}" } },
        impressions, this,
        AdTrackingSessionImpl(log, "[Banner]", NoCustomFloor), stats, misclickDetector,
        misclickDetector, Capping(), FlowHolder(),
    ).also { cycles.items[0] = it }

    private var enabled = false
    private var available = false
    /**
     * Set by show() and cleared by hide(); a banner that finishes loading appears only while this
     * is set.
     */
    private var showRequested = false
    /**
     * Holds the single pending retry; each new retry cancels the one before.
     */
    private var retryJob: Job? = null

    /**
     * The game's switch (EnableBanner, DisableBanner); a disabled banner leaves the screen and
     * loads no more.
     */
    fun setEnabled(value: Boolean) {
        enabled = value
        // update() works in a launched coroutine, so its effect comes after this call returns.
        update()
    }

    /**
     * Whether the ads config and the SDK make banners available now.
     */
    fun setAvailable(value: Boolean) {
        available = value
        update()
    }

    fun show(placement: String, position: BannerPosition, verticalOffsetPx: Int) {
        // Replaced before any load, so this load and later ones count for the new placement; the
        // cycle gets the same object.
        request = AdRequest(placement, waitForLoadCycle = false, floor = 0.0).also(cycle::setRequest)
        cycle.setCycleName(placement)
        showRequested = true
        // place() runs before the flag check, so the frame is positioned even while banners are
        // off.
        place(position, verticalOffsetPx)
        if (!enabled || !available) {
            log.i { "Banner of $placement not shown: banners are ${if (enabled) "not available" else "disabled"}" }
            return
        }
        // When the cycle has nothing to show, a load starts instead.
        if (!cycle.show()) load()
    }

    fun hide() {
        showRequested = false
        // The frame is hidden before the cycle, and a new load then starts so a banner can be
        // ready for the next show().
        container.frame.visibility = View.GONE
        cycle.hide()
        if (enabled && available) load()
    }

    /**
     * The banner's height in pixels: 50dp, 90dp on a tablet; no more than [availableHeight] where
     * the game gives it.
     */
    fun height(availableHeight: Int? = null): Int {
        // A smallest width of 600dp or more counts as a tablet. With availableHeight 40 the result
        // is at most 40 px; with null it is the full 50dp or 90dp in pixels.
        val tablet = container.context.resources.configuration.smallestScreenWidthDp >= 600
        val height = (if (tablet) 90 else 50).dpToPx()
        return if (availableHeight != null) minOf(height, availableHeight) else height
    }

    fun setWinner(provider: AdProvider, bidInfo: AdParams) {
        // Only logs the auction winner.
        log.i { "Winner of the load cycle: $provider, ${bidInfo.adNetwork} at ${bidInfo.price}" }
    }

    /**
     * A banner is ready: it shows at once where the game asked for one.
     */
    fun onReadyToShow() {
        // The flags are checked when the coroutine runs, not when the cycle calls. A hide() or
        // disable in between keeps the banner off screen.
        CoroutineScopes.mainScope.launch {
            if (showRequested && enabled && available) {
                container.frame.visibility = View.VISIBLE
                cycle.show()
            }
        }
    }

    /**
     * A load cycle ended without a banner: the next starts after the config's retry delay.
     */
    fun onLoadFailed(isEndingLoadCycle: Boolean) {
        retryCounter.count++
        val delayMillis = retryPolicy.next(config.get().bannerConfig?.retryStrategy)
        log.i { "Banner load failed (end of cycle: $isEndingLoadCycle), retry in ${delayMillis}ms" }
        // Cancelling first keeps only one retry pending. load() checks the flags again when the
        // delay ends.
        retryJob?.cancel()
        retryJob = CoroutineScopes.mainScope.launch {
            delay(delayMillis)
            load()
        }
    }

    /**
     * A new ads config: the post-bid auction takes it, and a banner that waits for its retry loads
     * at once on it.
     */
    fun onConfigChanged() {
        // Applied even when no retry waits. isActive != true also returns when there is no job or
        // the job has finished or been cancelled.
        bidder.config = config.get().bannerConfig?.dalvaVelConfig.precacheConfig()
        if (retryJob?.isActive != true) return
        // Loads at once, so the new config is used without waiting out the rest of the delay.
        retryJob?.cancel()
        load()
    }

    private fun update() {
        CoroutineScopes.mainScope.launch {
            if (enabled && available) {
                load()
                // A banner the game has asked for appears as soon as it is ready.
                if (showRequested) onReadyToShow()
            } else {
                // When banners are off, the pending retry is dropped, the frame is hidden, and the
                // running load is cut off as the end of its cycle.
                retryJob?.cancel()
                container.frame.visibility = View.GONE
                cycle.interruptLoad(isEndingLoadCycle = true, isFromBanner = false)
                cycle.hide()
            }
        }
    }

    private fun load() {
        if (!enabled || !available) return
        // An empty placement string is passed as null.
        cycle.load(request.impressionConfig.settings.value.ifEmpty { null })
    }

    /**
     * Puts the banner's frame in the game's activity at [position], moved inwards by the offset.
     */
    private fun place(position: BannerPosition, verticalOffsetPx: Int) {
        // Without the game's activity, or its content view below, nothing is placed and the frame
        // stays as it was.
        val activity: Activity = UnityReflection.getUnityActivity() ?: return
        val frame = container.frame
        // For example, BOTTOM with offset 30 gives gravity CENTER_HORIZONTAL or BOTTOM and a
        // bottomMargin of 30, which lifts the banner 30 px off the bottom edge.
        val gravity = Gravity.CENTER_HORIZONTAL or if (position == BannerPosition.TOP) Gravity.TOP else Gravity.BOTTOM
        // Uses the full banner height, with no available-height cap.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height(), gravity)
        if (position == BannerPosition.TOP) params.topMargin = verticalOffsetPx else params.bottomMargin = verticalOffsetPx
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // A view can have only one parent, so the frame is detached from any other parent before
        // it is added. If it is already in the content view, only its layout params change.
        if (frame.parent !== content) {
            (frame.parent as? ViewGroup)?.removeView(frame)
            content.addView(frame, params)
        } else {
            frame.layoutParams = params
        }
        frame.visibility = View.VISIBLE
    }

    /**
     * Tells the placement's cycles that their prices change together.
     */
    class PriceUpdate {
        /**
         * An Int counter rather than Unit: a StateFlow drops a value equal to its current one, so
         * each increment makes a new emission.
         */
        val flow = MutableStateFlow(0)
        fun trigger() {
            flow.value++
        }
    }

    class Cycles {
        /**
         * Keyed by cycle index; LinkedHashMap keeps the cycles in insertion order.
         */
        val items = LinkedHashMap<Int, AdCycle>()
    }

    class Attempts {
        var count = 0
        fun reset() {
            count = 0
        }
    }

    /**
     * The delays between failed load cycles: the config's retry strategy, each delay once and the
     * last one again.
     */
    class RetryPolicy {
        val attempts = Attempts()
        fun next(strategy: List<Long>?): Long {
            val delays = strategy?.takeIf { it.isNotEmpty() } ?: listOf(DEFAULT_RETRY_MILLIS)
            // The post-increment picks this attempt's delay, capped at the last index. With [1000,
            // 5000] the delays are 1000, 5000, 5000 and so on; a null or empty strategy gives
            // 10000 every time.
            return delays[minOf(attempts.count++, delays.lastIndex)]
        }
    }

    /**
     * How long a load cycle may run before a banner due on screen takes what the auction has.
     */
    inner class LoadTimer {
        private var job: Job? = null
        /**
         * Restarting cancels the earlier timer, so only the latest timeout fires; it interrupts
         * the load without ending the cycle.
         */
        fun start(timeoutMillis: Long) {
            job?.cancel()
            job = CoroutineScopes.mainScope.launch {
                delay(timeoutMillis)
                cycle.interruptLoad(isEndingLoadCycle = false, isFromBanner = false)
            }
        }

        fun stop() {
            job?.cancel()
            job = null
        }
    }

    /**
     * Turns custom floors off and leaves the floor value null for the tracking session.
     */
    private object NoCustomFloor : CustomFloorSource {
        override val config: CustomFloorConfig = CustomFloorConfigImpl(
            false, CustomFloorConfig.CycleMode.EndCycle, CustomFloorConfig.DalvaVelMode.Always, emptyList(), emptyList()
        )
        override val floor = MutableStateFlow<Double?>(null)
        override val custom = false
    }

    private companion object {
        const val DEFAULT_RETRY_MILLIS = 10_000L
        /**
         * The auction timeout used when the config gives none.
         */
        const val DEFAULT_TMAX_MILLIS = 10_000L

        /**
         * The banner post-bid config from the ads config; an absent flag enables.
         */
        fun BannerDalvaVelConfigDto?.precacheConfig() = BannerDalvaVelConfig(
            isEnabled = this?.isEnabled != 0,
            auctionTimeoutMillis = this?.auctionTimeoutMillis ?: DEFAULT_TMAX_MILLIS,
            minPrice = this?.minPrice ?: 0.0,
            priceFloorStep = this?.priceFloorStep ?: 0.0,
            priceFloorPercent = TreeMap(this?.priceFloorPercentMap.orEmpty().mapKeys { it.key.toDouble() }),
            poundConfig = this?.poundConfig?.let { pound ->
                DalvaVelPoundConfig(
                    pound.networks.orEmpty().map { AdNetwork.fromString(it) }.toSet(),
                    pound.steps.orEmpty(), PoundMode.PoundModeValue.PriceStep, pound.stopOnFill == 1
                )
            } ?: DefaultPoundConfig(),
            isAdaptive = this?.adaptive == 1,
            precacheEnabled = false,
            precacheTimeMillis = (this?.precacheTimeSeconds ?: 0) * 1000L,
            precachePriceMultiplier = this?.precachePriceMultiplier ?: 1.0,
        )
    }
}
