/*
 * Listens to a row's height animation. When the animation starts, it pins the row to a fixed
 * height. When it ends, it returns the row to wrap-content and, unless the run was cancelled,
 * hides collapsed content and clears the view holder's animator reference.
 */
package app.melrano.ui

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

class ExpandAnimatorListener(
    val itemView: View,
    val targetHeight: Int,
    expandable: Expandable,
    val viewHolder: ExpandableViewHolder<*, *>
) : Animator.AnimatorListener {

    /**
     * The expandable passed in must also be an ExpandableItem, or this cast throws.
     */
    val item: ExpandableItem = expandable as ExpandableItem
    var cancelled: Boolean = false

    override fun onAnimationStart(animation: Animator) {
        itemView.updateLayoutParams { height = targetHeight }
        cancelled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        itemView.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        // Android calls onAnimationEnd after onAnimationCancel too, so this flag keeps a cancelled
        // run from hiding content or clearing heightAnimator.
        if (!cancelled) {
            if (!(item as Expandable).isExpanded) {
                viewHolder.contentView.isVisible = false
            }
            viewHolder.heightAnimator = null
        }
    }


    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
