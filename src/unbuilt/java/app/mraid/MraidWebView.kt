/*
 * Turns a WebView into an MRAID ad surface that does not scroll or zoom, runs JavaScript with DOM
 * storage, tracks touches and keeps a set of screen rectangles in mraidScreenMetrics. Size and
 * configuration changes post updateScreenMetrics, which does nothing until ready is true and stops
 * for good once destroyed is set. When it sees a changed rect, it reports the new geometry to the
 * ad's JavaScript through the controller behind mraidWebViewListener. Window visibility drives
 * pause and resume, which also mute and unmute audio. destroy tears the view down and drops its
 * weak reference to the controller.
 */
package app.mraid

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import java.lang.ref.WeakReference
import common.DensityUtil
import common.ScreenUtils
import common.ThreadUtils
import helpers.MraidUtils

/**
 * A Webview with code for auto resizing the webview to make the content view fit the whole ad
 * view.
 */
@SuppressLint("SetJavaScriptEnabled")
internal class MraidWebView constructor(context: Context, controller: MraidController) : WebView(context) {
    /**
     * When a change is reported, updateScreenMetrics casts this listener to
     * MraidController.ControllerListenerAdapter, so any other implementation set here throws at
     * that point.
     */
    var mraidWebViewListener: MraidListener? = null

    /**
     * updateScreenMetrics returns at once while this is false; in this class only destroy writes
     * it, setting it back to false.
     */
    @JvmField
    var ready = false

    /**
     * Once true, metric updates that were queued before destroy and run after it return without
     * touching the view.
     */
    @JvmField
    var destroyed = false

    // Viewport and events tracking.
    @JvmField
    val touchTracker: TouchTracker = TouchTracker(context)
    /**
     * These rects are kept and reused between updates, so each update can compare fresh values
     * against the last ones to detect a change.
     */
    val mraidScreenMetrics: ViewRects = ViewRects(context)

    // Reference to the controller.
    private val controllerRef: WeakReference<MraidController?> = WeakReference(controller)

    /**
     * Returns null after destroy has cleared the reference, or once the controller has been
     * collected.
     */
    val controller: MraidController?
        get() = controllerRef.get()

    init {
        // Common webview configuration.
        setScrollContainer(false)
        isVerticalScrollBarEnabled = false
        setVerticalScrollbarOverlay(false)
        isHorizontalScrollBarEnabled = false
        setHorizontalScrollbarOverlay(false)
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        isFocusableInTouchMode = false
        // The listener returns false, so the WebView still handles every touch after the tracker
        // has seen it.
        setOnTouchListener(TouchListener())
        setWebChromeClient(chromeClient)

        // Apply additional settings.
        val webSettings: WebSettings = getSettings()
        webSettings.setSupportZoom(false)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setMediaPlaybackRequiresUserGesture(false)
        // Fully transparent, so the host shows through wherever the ad draws nothing.
        setBackgroundColor(0x00000000)
    }

    // Non-scrollable.
    override fun computeScroll() {
        // Also see {@link #overScrollBy}.
    }

    // Avoid over-scrolling.
    override fun overScrollBy(
        deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // The base implementation is not called, so no scroll offset is ever applied from drag or
        // fling deltas.
        return false
    }

    // Recalculate the screen metrics after a configuration change.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MraidLogger.debug(TAG) {
            "onConfigurationChanged: " + when (newConfig.orientation) {
                Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                else -> "UNKNOWN"
            }
        }
        // Posted rather than run inline, so the measurement happens after this callback returns.
        ThreadUtils.post(Runnable { this.updateScreenMetrics() })
    }

    // Recalculate the screen metrics after a size change.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ThreadUtils.post(Runnable { this.updateScreenMetrics() })
    }

    // Pause/Resume webview states.
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            // Any other visibility value also pauses, so only VISIBLE resumes playback and sound.
            View.GONE, View.INVISIBLE -> pause()
            View.VISIBLE -> resume()
            else -> pause()
        }
    }

    /**
     * Kotlin's Boolean or does not short-circuit, so all three updateRect calls below always run
     * and refresh their rects even when an earlier step already found a change. Example: with a
     * 1080x1920 display and an empty windowRect, windowRect becomes 0,0,1080,1920, contentRect is
     * refitted using the density, and a change is reported even if no view has moved.
     */
    fun updateScreenMetrics() {
        if (!ready || destroyed) return
        val ctx = getContext()
        // Use the parent view if there is one.
        val outerView = if ((getParent() != null) && (getParent() is View)) (getParent() as View) else this
        // Temp array for locations.
        val loc = IntArray(2)

        // Pull fresh display size and fit the content rect into it.
        val dm: DisplayMetrics = ScreenUtils.getDisplayMetrics(ctx)
        val windowWidth = dm.widthPixels
        val windowHeight = dm.heightPixels
        // Top view rect.
        val topRect = mraidScreenMetrics.windowRect
        val topFitRect = mraidScreenMetrics.contentRect
        // Position top view on win.
        var hasChange = false
        // The window and content rects are refitted only when the display size differs from the
        // stored one.
        if ((topRect.width() != windowWidth) || (topRect.height() != windowHeight)) {
            hasChange = true
            topRect.set(0, 0, windowWidth, windowHeight)
            DensityUtil.fitRect(topFitRect, topRect, mraidScreenMetrics.density)
        }

        // Top-level container view, or the outer view if it is not a view group.
        val rootView = ViewUtils.findContainer(ctx, outerView)
        // The container is used only if it is a ViewGroup; otherwise its position falls back to
        // the parent or this view.
        val containerView = if (rootView is ViewGroup) rootView else outerView
        val safeRect = mraidScreenMetrics.safeRect
        val adRect = mraidScreenMetrics.adRect
        containerView.getLocationOnScreen(loc)
        // Width and height sit on either side of the two target rects in this argument order, and
        // every call below follows the same order.
        hasChange = hasChange or mraidScreenMetrics.updateRect(
            loc[0],
            loc[1],
            containerView.width,
            safeRect,
            adRect,
            containerView.height
        )

        // The content/foreground view.
        val clickRect = mraidScreenMetrics.clickRect
        val tempRect = mraidScreenMetrics.tempRect
        outerView.getLocationOnScreen(loc)
        hasChange = hasChange or mraidScreenMetrics.updateRect(
            loc[0],
            loc[1],
            outerView.width,
            clickRect,
            tempRect,
            outerView.height
        )

        // Webview rect position & size.
        val bannerRect = mraidScreenMetrics.bannerRect
        val closeRect = mraidScreenMetrics.closeRect
        getLocationOnScreen(loc)
        // closeRect, filled here from this view's own position and size, is later sent as the
        // current position.
        hasChange = hasChange or mraidScreenMetrics.updateRect(loc[0], loc[1], this.getWidth(), bannerRect, closeRect, this.getHeight())

        // Report if size has changed.
        val listener = mraidWebViewListener
        if (hasChange && (listener != null)) {
            val controller = (listener as MraidController.ControllerListenerAdapter).getController()
            // Geometry is pushed only while the controller is active and the ad is not HIDDEN.
            if (controller.getIsActive().get() && (controller.getState() != ViewState.HIDDEN)) {
                val screenWidth = topFitRect.width()
                val screenHeight = topFitRect.height()
                val maxWidth = adRect.width()
                val maxHeight = adRect.height()
                val cr = mraidScreenMetrics.closeRect
                val closeRectStr = MraidUtils.rectToString(cr)
                val defaultRectStr = MraidUtils.rectToString(mraidScreenMetrics.tempRect)
                val closeRectSizeStr = cr.width().toString() + "," + cr.height()

                // Screen size comes from the density-fitted contentRect, max size from adRect,
                // current position from closeRect and default position from tempRect. For example,
                // a 360x640 content rect and a 360x600 adRect give
                // "mraid.setScreenSize(360,640);mraid.setMaxSize(360,600);…".
                controller.executeJs(
                    "mraid.setScreenSize(" + screenWidth + "," + screenHeight + ");" +
                        "mraid.setMaxSize(" + maxWidth + "," + maxHeight + ");" +
                        "mraid.setCurrentPosition(" + closeRectStr + ");" +
                        "mraid.setDefaultPosition(" + defaultRectStr + ");" +
                        "mraid.fireSizeChangeEvent(" + closeRectSizeStr + ");"
                )
            }
        }
    }

    /**
     * Reads the click time that the touch tracker last recorded.
     */
    fun getClickTimeMs(): Long {
        return touchTracker.state.clickTimeMs
    }

    @VisibleForTesting
    fun pause() {
        MraidLogger.debug(TAG) { "onPause" }
        try {
            // Errors from the base pause are only logged, so the muting step below still runs.
            super.onPause()
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }

        // Mute the WebView while paused.
        setAudioMuted(true)
    }

    @VisibleForTesting
    fun resume() {
        MraidLogger.debug(TAG) { "onResume" }
        try {
            super.onResume()
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }

        // Unmute the WebView when resumed.
        setAudioMuted(false)
    }

    // Cleanup.
    override fun destroy() {
        // The flags are set before any teardown, so metric updates already posted will return
        // without touching the view.
        ready = false
        destroyed = true
        try {
            stopLoading()
            loadUrl("")
            pause()
            removeAllViews()
            // A throw here skips the remaining teardown steps, but the controller reference is
            // still cleared because that happens outside the try.
            super.destroy()
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }

        // Remove references.
        controllerRef.clear()
    }

    private fun setAudioMuted(muted: Boolean) {
        // Only possible where the WebView supports the MUTE_AUDIO feature.
        try {
            // Without this feature the view is paused or resumed but its audio is left unchanged,
            // and only a warning is logged.
            if (WebViewFeature.isFeatureSupported("MUTE_AUDIO")) {
                WebViewCompat.setAudioMuted(this, muted)
                MraidLogger.debug(TAG) { "setAudioMuted: $muted" }
            } else {
                MraidLogger.warn(TAG) { "setAudioMuted: not supported" }
            }
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }
    }

    internal inner class TouchListener : View.OnTouchListener {
        override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
            // Update the touch status in the TouchTracker
            touchTracker.onTouchEvent(motionEvent)

            val eventAction = motionEvent.getAction()
            // Focus is requested on press and release only, not on move or cancel events.
            if ((eventAction == MotionEvent.ACTION_DOWN) || (eventAction == MotionEvent.ACTION_UP)) {
                // Request focus on press and release.
                if (!v.hasFocus()) v.requestFocus()
            }

            // Returning false leaves the event unconsumed, so the WebView's own touch handling
            // still runs.
            return false
        }
    }

    companion object {
        private const val TAG = "MraidWebView"

        @JvmField
        val chromeClient = MraidChromeClient()
    }
}
