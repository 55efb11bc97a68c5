/*
 * Treats runs of adjacent rows whose view types are in decoratedTypes as groups. resolveShape
 * gives each row a shape from its neighbours: ALL when alone, TOP when first, BOTTOM when last,
 * and NONE in the middle or outside decoratedTypes. onDraw passes that shape to an outline
 * provider and clips the child to it. onDrawOver then draws a short divider under each decorated
 * row shaped NONE or TOP, which is every row of a run except the last, and no row that stands
 * alone.
 */
package app.melrano.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.R
import kotlin.math.roundToInt

class PurposeDividerDecoration(
    context: Context,
    val decoratedTypes: Set<Int>
) : RecyclerView.ItemDecoration() {

    val dividerHeight: Float = context.resources.getDimension(R.dimen.eb_melrano_purpose_divider_height)

    val dividerDrawable: Drawable =
        AppCompatResources.getDrawable(context, R.drawable.melrano_divider_short)!!

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.forEach { child ->
            val shape = resolveShape(parent, child)
            val outline = child.outlineProvider
            when {
                // Only a DividerOutlineProvider whose shape differs is updated in place and
                // invalidated. Every other case, including a different provider type, installs a
                // fresh DividerOutlineProvider and turns on outline clipping.
                outline is DividerOutlineProvider && outline.shape != shape -> {
                    outline.shape = shape
                    child.invalidateOutline()
                }
                else -> {
                    child.outlineProvider = DividerOutlineProvider(shape, dividerHeight)
                    child.clipToOutline = true
                }
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        val padding = Rect()
        // The drawable's padding is used only to inset the divider's left edge.
        dividerDrawable.getPadding(padding)

        parent.forEach { child ->
            val viewType = parent.getChildViewHolder(child).itemViewType
            val childShape = resolveShape(parent, child)
            val shouldDraw = decoratedTypes.contains(viewType) &&
                    (childShape == DividerShape.NONE || childShape == DividerShape.TOP)

            if (!shouldDraw) return@forEach

            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)

            val left = child.left + padding.left
            val right = child.right
            // The line follows rows moving during item animations. For example, bounds.bottom 200
            // with translationY -12.4 gives 188.
            val bottom = bounds.bottom + child.translationY.roundToInt()

            // The divider occupies its intrinsic height, ending at that bottom line.
            dividerDrawable.setBounds(left, bottom - dividerDrawable.intrinsicHeight, right, bottom)
            dividerDrawable.draw(canvas)
        }

        canvas.restore()
    }

    fun resolveShape(parent: RecyclerView, child: View): DividerShape {
        val viewHolder = parent.getChildViewHolder(child)
        val viewType = viewHolder.itemViewType
        // Neighbours are looked up by adapter position. A neighbour that is off screen, unbound,
        // or past either end gives null, and null counts as undecorated.
        val isPrevDecorated = isDecoratedType(parent.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition - 1)?.itemViewType)
        val isNextDecorated = isDecoratedType(parent.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition + 1)?.itemViewType)

        // For example, three decorated rows in a row give TOP, NONE, BOTTOM, and one alone gives
        // ALL.
        return when {
            viewType !in decoratedTypes -> DividerShape.NONE
            !isPrevDecorated && !isNextDecorated -> DividerShape.ALL
            isPrevDecorated && !isNextDecorated -> DividerShape.BOTTOM
            !isPrevDecorated && isNextDecorated -> DividerShape.TOP
            else -> DividerShape.NONE
        }
    }

    fun isDecoratedType(type: Int?): Boolean {
        return type != null && type in decoratedTypes
    }
}
