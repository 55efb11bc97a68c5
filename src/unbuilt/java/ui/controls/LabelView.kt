/*
 * Builds label image views from label data, for use inside a LinearLayout.
 */
package ui.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import io.bidmachine.LabelData
import utils.toPx

internal class LabelView(
    context: Context,
    attributes: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Width and height come from the data in dp and are converted to pixels with the new view's
     * context. marginStart and marginEnd go to setMargins unchanged, as left and right pixel
     * margins. FIT_CENTER scales the bitmap to fit those bounds while keeping its aspect ratio.
     * The frame itself never adds the returned view.
     */
    fun createLabelView(labelData: LabelData, marginStart: Int, marginEnd: Int): ImageView {
        return ImageView(context).also { labelView ->
            labelView.scaleType = ImageView.ScaleType.FIT_CENTER
            labelView.setImageBitmap(labelData.image)
            labelView.layoutParams = LinearLayout.LayoutParams(
                toPx(labelData.widthDp, labelView.context),
                toPx(labelData.heightDp, labelView.context)
            ).apply {
                setMargins(marginStart, 0, marginEnd, 0)
            }
        }
    }
}
