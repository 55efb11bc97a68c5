/*
 * Draws a divider drawable over the bottom edge of each attached RecyclerView child, or of all but
 * the last attached child when showLastDivider is false. When clipToPadding is set, drawing is
 * clipped to the padded area and the divider spans the padded width; otherwise it spans the full
 * width.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.welvanix.pixelcoloring.R
import kotlin.math.roundToInt

internal class MelraNoListDividerDecoration(
    context: Context,
    val showLastDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable =
        AppCompatResources.getDrawable(context, R.drawable.eb_consent_list_divider)!!
    private val bounds: Rect = Rect()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The canvas is saved and restored so the padding clip does not carry into later drawing.
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        // For example, 5 attached children with showLastDivider false draw 4 dividers. The one
        // skipped belongs to the last child in layout order.
        val childCount = parent.childCount - if (showLastDivider) 0 else 1
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // translationY is added so the divider moves with an animating item. For example,
            // bounds.bottom 200, translation 10.4 and a divider height of 2 give top 208 and
            // bottom 210, inside the decorated bounds.
            val bottom: Int = bounds.bottom + child.translationY.roundToInt()
            val top: Int = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }

}
