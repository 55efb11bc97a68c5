/*
 * Starts fade animations from the consent module's anim resources on a view.
 */
package animation

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.lorrafen.consent2.R

/**
 * Fades the consent activity's backgrounds in and out. [reversed] makes the content container
 * slide in from the bottom instead of the top.
 */
class AnimationsHelper(val context: Context, val reversed: Boolean = false) {

    fun fadeIn(view: View) {
        // Made visible before the animation starts, so the fade-in is drawn.
        view.visibility = View.VISIBLE
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zm_fade_in))
    }

    /**
     * Hides [view] once it has faded out, then runs [onHidden].
     */
    fun fadeOut(view: View, onHidden: (() -> Unit)?) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.zm_fade_out)
        // The listener is set before the start, so the end of the animation cannot be missed.
        animation.setAnimationListener(
            HideAnimationListener {
                // Hidden first, so onHidden already sees the view gone.
                view.visibility = View.GONE
                onHidden?.invoke()
            }
        )
        view.startAnimation(animation)
    }
}
