/*
 * Sets each animated Int as the target view's height in pixels, then asks the container to lay out
 * again.
 */
package ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class HeightAnimatorListener(
    val target: View,
    val container: View,
    )
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The cast requires an Int-valued animator, so a float animator throws ClassCastException
        // here.
        val value = valueAnimator.animatedValue as Int
        val layoutParams = target.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = value
        // Assigning the params back is what makes the view apply the new height.
        target.layoutParams = layoutParams
        container.requestLayout()
    }

}
