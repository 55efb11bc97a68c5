/*
 * Binds an Expandable item to a row and animates the row's height when the item's expanded state
 * changes. The bound item is kept in the view's tag, which tells a rebind of the same item from a
 * recycled row showing another item. A new item just gets its content visibility set. An animated
 * change measures the target height, then runs a 300 ms ValueAnimator. ExpandAnimatorListener
 * restores the row's wrap-content height afterwards and hides collapsed content.
 */
package app.melrano.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ui.CancelAnimatorOnDetach
import ui.HeightAnimatorListener

/**
 * @param DataT Data, that the expandable view holder handles
 */
abstract class ExpandableViewHolder<DataT : Expandable, ViewModelT>(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract val iconView: ImageView
    abstract val contentView: View

    /**
     * Non-null while a height animation is running; ExpandAnimatorListener clears it when a run
     * ends without being cancelled.
     */
    var heightAnimator: ValueAnimator? = null

    @CallSuper
    fun bindItem(item: DataT) {
        val isRebind = itemView.getTag() == item
        itemView.setTag(item)
        iconView.isActivated = item.isExpanded

        when {
            // && binds tighter than ||. The row animates when the same item's visibility differs
            // from its state, or whenever an animation is still held, even for a different item.
            contentView.isVisible != item.isExpanded && isRebind || heightAnimator != null -> {
                val startValue = itemView.height
                contentView.isVisible = item.isExpanded

                // Measure target height
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemView.width, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                itemView.measure(widthMeasureSpec, heightMeasureSpec)
                val endValue: Int = itemView.measuredHeight

                // Keep the content shown while the collapse animation runs
                if (!item.isExpanded) contentView.isVisible = true

                heightAnimator = ValueAnimator.ofInt(startValue, endValue).apply {
                    if (!itemView.isAttachedToWindow) {
                        if (isRunning) {
                            end()
                        }
                    } else {
                        itemView.addOnAttachStateChangeListener(CancelAnimatorOnDetach(itemView, this))
                    }

                    addUpdateListener(HeightAnimatorListener(itemView, contentView))
                    // startValue is passed as targetHeight, so the row is pinned to its pre-change
                    // height at start, for example 120 px, while update steps move it towards
                    // endValue.
                    addListener(ExpandAnimatorListener(itemView, startValue, item, this@ExpandableViewHolder))
                    duration = 300L

                    // Inside apply, heightAnimator still refers to the holder's previous animator,
                    // so that one is cancelled before this one replaces it and starts.
                    heightAnimator?.cancel()
                    heightAnimator = this
                    start()
                }
            }
            !isRebind -> {
                // A different item is bound: apply its expanded state directly
                contentView.isVisible = item.isExpanded
            }
        }
    }
}
