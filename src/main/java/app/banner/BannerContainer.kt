/*
 * Implements ViewContainer with one FrameLayout that holds at most one ad view.
 */
package app.banner

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * What holds a banner's view on screen.
 */
interface ViewContainer {
    fun attach(view: View)
}

/**
 * The banner's place in the game's activity: a frame that holds one ad view at a time.
 */
class BannerContainer(val context: Context) : ViewContainer {

    val frame = FrameLayout(context)

    override fun attach(view: View) {
        // Attaching the view already held does nothing.
        if (view.parent === frame) return
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        frame.removeAllViews()
        // Removed from any old parent first, since a view can have only one parent. The frame is
        // then cleared and the view fills it.
        frame.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
