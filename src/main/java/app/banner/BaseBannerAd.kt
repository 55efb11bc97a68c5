/*
 * The base for loaded banners. It holds AdParams as both bid info and impression data, and a small
 * state machine that decides which states reach eventFlow. Subclasses supply bidType, show and,
 * where they have one, view. startShowing marks the banner visible without emitting. updateState
 * passes the impression once and clicks only while showing, and destroy stops everything.
 * notifyWin and notifyLoss report false here.
 */
package app.banner

import app.ads.banner.BannerBaseBidParams
import app.ads.model.AdParams
import app.dalvavel.BidOutcome
import app.dalvavel.BidType
import app.impression.ImpressionInfo
import app.impression.Resettable
import android.view.View
import com.lorrafen.ads.Ad
import impression.ImpressionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import log.LogSettings

/**
 * What a banner was loaded with: its params, its source's settings or container, whether the
 * post-bid auction loaded it, the request and the log.
 */
internal class BannerAdConfig(
    val adParams: AdParams,
    val source: Any,
    val isDalvaVel: Boolean,
    val params: BannerBaseBidParams,
    val logger: LogSettings,
)

/**
 * A loaded banner. Its states go to [eventFlow]: 1 when it makes its impression (once), 2 on each
 * click while it shows.
 */
internal abstract class BaseBannerAd(
    val impression: AdParams,
    val config: BannerAdConfig,
) : Ad, BidOutcome {

    /**
     * Supplied by each subclass.
     */
    abstract val bidType: BidType

    open val view: View? get() = null

    val logger: LogSettings get() = config.logger

    val bidInfo: AdParams get() = impression

    override val impressionData: ImpressionData get() = impression

    /**
     * Has no replay: a collector that subscribes late misses earlier states. tryEmit drops a state
     * when no one collects or 8 are waiting.
     */
    private val events = MutableSharedFlow<Int>(extraBufferCapacity = 8)

    val eventFlow: Flow<Int> = events

    @Volatile
    var isShowing = false
        private set

    /**
     * Set by the first impression, so a second impression is refused.
     */
    private var impressed = false

    /**
     * Once set, by destroy, no later start or state passes.
     */
    private var destroyed = false

    abstract fun show(): Boolean

    /**
     * Marks the banner as on screen without its impression, which its network reports later.
     */
    fun startShowing(): Boolean {
        // Returns false after destroy or when already showing, so only the first start succeeds.
        if (destroyed || isShowing) return false
        isShowing = true
        return true
    }

    /**
     * Moves the banner to [state]; false where it can't go: a second impression, a click on a
     * banner not shown, anything after destroy.
     */
    fun updateState(state: Int): Boolean {
        if (destroyed) return false
        when (state) {
            // For example, updateState(1) returns true, and a second updateState(1) returns false.
            // The impression also marks the banner as showing.
            1 -> if (impressed) return false else {
                impressed = true
                isShowing = true
            }
            // updateState(2) before any start or impression returns false.
            2 -> if (!isShowing) return false
        }
        // Codes other than 1 and 2 are emitted without any check.
        events.tryEmit(state)
        return true
    }

    fun impressionInfo(resettable: Resettable): ImpressionInfo {
        // The resettable is reset before the info is built.
        resettable.reset()
        return ImpressionInfo(impression, impression.creativeId)
    }

    override fun notifyWin(): Boolean = false

    override fun notifyLoss(): Boolean = false

    override fun destroy() {
        // Emits nothing; it only shuts later states out.
        destroyed = true
        isShowing = false
    }

    /**
     * Shows the subclass name with the network and price.
     */
    override fun toString(): String = "${javaClass.simpleName}(${impression.adNetwork}, ${impression.price})"
}
