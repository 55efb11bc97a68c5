/*
 * Locks orientation, applies a theme without an action bar and finishes during creation, and holds
 * helpers for an ad screen: a centered click-through button, close-button sizing and cutout-aware
 * margins, full-screen system-bar hiding, and a listener on the content root. That listener feeds
 * the size stream of every added SizeAwareView through an AreaClickAction built on the shared
 * areaClickTracker. On each resume, a set isClicked flag routes to onClickThrough, the same method
 * the companion's click-through handler calls.
 */
package com.lorrafen.ads.safety.easyad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import c5.AreaClickTracker
import c5.AreaGrid
import c5.SizeAwareView
import m5.AreaClickAction
import m5.EasyAd
import n5.EasyAdConfig
import io.reactivex.disposables.CompositeDisposable
import wk.AreaTrackerCallbacks

class EasyAdActivity : AppCompatActivity() {

    var ad: EasyAd?
        get() = null
        set(value) {}

    /**
     * Checked on every resume, so while it is true onClickThrough runs each time the activity
     * returns to the foreground.
     */
    private var isClicked = false

    /**
     * Built once with this activity as container and four cells, every combination of 0 and 1 for
     * both coordinates, and is shared by every AreaClickAction that inject creates.
     */
    private val areaClickTracker =
        AreaClickTracker(
            container = this,
            grid = listOf(
                AreaGrid.Cell(0, 0),
                AreaGrid.Cell(1, 0),
                AreaGrid.Cell(0, 1),
                AreaGrid.Cell(1, 1)
            ),
            AreaTrackerCallbacks.DEFAULT
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and theme are set before super.onCreate, because a theme must be in place
        // before the activity's views are created.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // The activity finishes right after creation, so no content view is set here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isClicked) {
            onClickThrough()
        }
    }

    override fun onBackPressed() {
        // Ignore back button click.
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    @SuppressLint("RtlHardcoded")
    private fun getGravity(horizontalHint: Int, verticalHint: Int): Int {
        val horizontal = if (horizontalHint == 1) Gravity.RIGHT else Gravity.LEFT
        val vertical = if (verticalHint == 1) Gravity.BOTTOM else Gravity.TOP
        return horizontal or vertical
    }

    /**
     * The button sizes to its text and is centered when its parent is a FrameLayout; the caller
     * supplies the click behaviour.
     */
    private fun createClickThroughButton(clickThroughListener: View.OnClickListener): View {
        val clickThroughButton = Button(this)
        clickThroughButton.text = "->"
        clickThroughButton.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        clickThroughButton.setOnClickListener(clickThroughListener)
        return clickThroughButton
    }

    /**
     * Margin and text size scale with the close-button dimension: a 64 px size gives an 8 px
     * margin and 48 px text.
     */
    private fun createCloseButton(closeButtonConfig: EasyAdConfig.CloseButtonConfig): View {
        val closeButton = Button(this)
        closeButton.text = "X"
        closeButton.gravity = Gravity.CENTER
        closeButton.includeFontPadding = false
        val buttonSize = resources.getDimensionPixelSize(com.welvanix.pixelcoloring.R.dimen.eb_cross_promo_close_action_size)
        val buttonMargin = buttonSize / 8
        val textSize = (buttonSize * 3) / 4
        throw NullPointerException()
    }

    private fun createView(config: EasyAdConfig): View {
        val background = Paint().apply {
            color = Color.GRAY
            style = Paint.Style.FILL
        }
        val brokenRenderContainer = object : FrameLayout(this) {
            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                throw NullPointerException()
            }
        }
        throw NullPointerException()
    }

    private fun setupBrokenRenderViews(layout: FrameLayout, config: EasyAdConfig) {
        throw NullPointerException()
    }

    private fun onClickThrough() {
    }

    @SuppressLint("ResourceType")
    private fun hideSystemUi(activity: Activity, @ColorRes barColor: Int = 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.window.insetsController?.also { insetsController ->
                insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                insetsController.hide(WindowInsets.Type.systemBars())
            }
            // The default 0 is not a valid resource id, so only a positive id recolors the
            // navigation bar.
            if (barColor > 0) {
                activity.window.navigationBarColor = activity.getColor(barColor)
            }
        } else {
            @Suppress("DEPRECATION")
            val decorView = activity.window.decorView

            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE)

            @Suppress("DEPRECATION")
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    private fun inject() {
        // The content frame exists once the activity is created, so the non-null assertion only
        // fails if this runs before that.
        val root = findViewById<ViewGroup>(android.R.id.content)!!
        root.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {

            // One container holds the subscriptions for all SizeAwareView children of the root.
            val disposables = CompositeDisposable()

            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is SizeAwareView) {
                    val sizeObservable = child.sizeObservable
                    val disposable = sizeObservable
                        .map(
                            AreaClickAction(
                                tracker = areaClickTracker
                            )
                        )
                        .subscribe()

                    disposables.add(disposable)
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                if (child is SizeAwareView) {
                    // clear disposes every subscription in the container, not just the removed
                    // child's: with two SizeAwareViews added and one removed, both streams stop.
                    // The container stays usable for later additions.
                    disposables.clear()
                }
            }
        })
    }

    private companion object {

        /**
         * Companion helpers take the activity explicitly because the companion has no instance of
         * its own.
         */
        private fun onCloseButtonClick(activity: EasyAdActivity, view: View?) {
            activity.finish()
        }

        private fun onClickThroughClick(activity: EasyAdActivity, view: View?) {
            activity.onClickThrough()
        }

        /**
         * Has the shape of a window-insets listener with the button and margin bound in. Each
         * margin is the cutout's safe inset plus buttonMargin, so a safe top of 80 with margin 8
         * gives a top margin of 88. Without a cutout the margins are left unchanged, and the
         * insets are returned unconsumed.
         */
        private fun createCloseButtonInsets(
            closeButton: Button,
            buttonMargin: Int,
            view: View?,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            windowInsets.displayCutout?.let { cutout ->
                closeButton.updateLayoutParams {
                    // The cast assumes the button sits in a FrameLayout; any other parent type
                    // throws ClassCastException.
                    this as FrameLayout.LayoutParams
                    setMargins(
                        cutout.safeInsetLeft + buttonMargin,
                        cutout.safeInsetTop + buttonMargin,
                        cutout.safeInsetRight + buttonMargin,
                        cutout.safeInsetBottom + buttonMargin
                    )
                }
            }
            return windowInsets
        }
    }
}
