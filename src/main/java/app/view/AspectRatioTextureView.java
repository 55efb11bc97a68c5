/*
 * Sizes a TextureView to a stored width-to-height ratio. onMeasure lets TextureView measure
 * normally, cuts one side so the result matches aspectRatio, and then measures again with those
 * sizes. setVideoAspectRatio asks for a new layout only when the ratio changes; writing the public
 * aspectRatio field directly does not.
 */
package app.view;

import android.content.Context;
import android.view.TextureView;

public final class AspectRatioTextureView extends TextureView {

    public float aspectRatio;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or below keeps the plain TextureView measurement.
        if (aspectRatio <= 0) {
            return;
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int finalWidth;
        int finalHeight;
        // If the wanted ratio is wider than the measured box, the width is kept and the height is
        // cut; otherwise the height is kept and the width is cut. For example, 1080x1920 with
        // ratio 1.778 gives 1.778/0.5625 - 1 > 0, so the view is 1080 wide and 1080/1.778 = 607
        // high.
        if (aspectRatio / ((float) measuredWidth / measuredHeight) - 1 > 0) {
            finalWidth = measuredWidth;
            finalHeight = (int) (measuredWidth / aspectRatio);
        } else {
            finalHeight = measuredHeight;
            finalWidth = (int) (measuredHeight * aspectRatio);
        }
        // EXACTLY specs pin the computed sizes, which the int casts have truncated.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
        );
    }

    public void setVideoAspectRatio(float videoAspectRatio) {
        // Zero is ignored and an equal value skips requestLayout; a negative value is stored but
        // makes onMeasure fall back.
        if (videoAspectRatio != 0 && this.aspectRatio != videoAspectRatio) {
            this.aspectRatio = videoAspectRatio;
            requestLayout();
        }
    }

    public AspectRatioTextureView(Context context) {
        super(context);
    }
}
