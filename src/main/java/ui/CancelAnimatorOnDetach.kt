/*
 * Ends a running animator once its view leaves the window, and unregisters itself at the same time
 * so it acts only once.
 */
package ui

import android.animation.ValueAnimator
import android.view.View

class CancelAnimatorOnDetach(
    val view: View,
    val animator: ValueAnimator,
    )
    : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)
        // end() jumps the animator to its final value instead of leaving it partway.
        if (animator.isRunning) animator.end()
    }

}
