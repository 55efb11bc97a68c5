/*
 * Adapter that implements only onAnimationStart, by running the lambda. End and repeat do nothing.
 */
package animation

import android.view.animation.Animation

/**
 * Runs [onStart] when the animation starts, so the view shows while it animates in.
 */
class ShowAnimationListener(private val onStart: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) = onStart()

    override fun onAnimationEnd(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit
}
