/*
 * Adapter that implements only onAnimationEnd, by running the lambda. Start and repeat do nothing.
 */
package animation

import android.view.animation.Animation

/**
 * Runs [onEnd] when the animation ends, so the view stays drawn until it has animated out.
 */
class HideAnimationListener(private val onEnd: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) = onEnd()

    override fun onAnimationRepeat(animation: Animation) = Unit
}
