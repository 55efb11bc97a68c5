/*
 * Clips a row's outline so that a run of decorated rows reads as one rounded card.
 */
package app.melrano.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the corners of a row that [shape] names, by [radius].
 */
class DividerOutlineProvider(var shape: DividerShape, private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val r = radius.toInt()
        when (shape) {
            DividerShape.ALL -> outline.setRoundRect(0, 0, view.width, view.height, radius)
            // Stretching the rect by the radius below the view puts the bottom corners outside it.
            // A 48px row with radius 8 gets a 56px rect, so only its top corners show rounded;
            // BOTTOM mirrors this upward.
            DividerShape.TOP -> outline.setRoundRect(0, 0, view.width, view.height + r, radius)
            DividerShape.BOTTOM -> outline.setRoundRect(0, -r, view.width, view.height, radius)
            DividerShape.NONE -> outline.setRect(0, 0, view.width, view.height)
        }
    }
}
