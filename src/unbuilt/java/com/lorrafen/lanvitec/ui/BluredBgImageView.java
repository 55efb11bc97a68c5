/*
 * Shows an image at FIT_CENTER over a blurred copy of its own bitmap, which serves as the view's
 * background. Each image setter stores the image and passes the current drawable to
 * applyBlurBackground. That method blurs at once if the view has a measured size, and otherwise
 * waits for the next layout pass and tries again. Detaching from the window drops both the
 * background and the image.
 */
package com.lorrafen.lanvitec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.lorrafen.utils.BlurUtils;

public class BluredBgImageView extends AppCompatImageView {

    public BluredBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Ignores the requested type, so once this runs the scale type is always FIT_CENTER.
        super.setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        applyBlurBackground(getDrawable());
    }

    @Override
    public void setImageResource(int resid) {
        super.setImageResource(resid);
        applyBlurBackground(getDrawable());
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // Reads back getDrawable() rather than using the argument. A null drawable, as set by
        // clearBackground, stops at the empty check and leaves the background alone.
        applyBlurBackground(getDrawable());
    }

    private void applyBlurBackground(Drawable drawable) {
        if (isEmptyDrawable(drawable)) {
            return;
        }

        // A measured size is needed because blurBitmap scales to the view's size, not the
        // bitmap's. Drawables that are not BitmapDrawable pass the empty check but get no
        // background here.
        if (hasMeasuredSize()) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap original = ((BitmapDrawable) drawable).getBitmap();
                final Drawable d = new BitmapDrawable(getResources(), blurBitmap(original));
                setBackground(d);
            }
        } else {
            // Wait for the first layout so the blurred background can be sized to the view
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first, so it runs once for each registration. If the size is
                    // still zero, the retry registers a new listener.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Fetches the drawable again, so an image set while waiting is the one that
                    // gets blurred.
                    applyBlurBackground(getDrawable());
                }
            });
        }

    }

    private boolean isEmptyDrawable(Drawable drawable) {
        boolean emptyDrawable = true;

        if (drawable == null) {
            return emptyDrawable;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                emptyDrawable = false;
            }
        } else {
            emptyDrawable = false;
        }

        return emptyDrawable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearBackground();
    }

    private void clearBackground() {
        setBackground(null);
        // Goes through the overridden setImageDrawable, whose blur step returns early because the
        // drawable is now null.
        setImageDrawable(null);
    }

    private boolean hasMeasuredSize() {
        return (getMeasuredWidth() != 0 && getMeasuredHeight() != 0);
    }

    private Bitmap blurBitmap(Bitmap src) {
        // For example, an 800 x 400 measured view gives a 100 x 50 bitmap whatever the source
        // size. That small copy is blurred and then stretched over the view as its background.
        Bitmap downScaledBitmap = Bitmap.createScaledBitmap(src, (int) (getMeasuredWidth() / 8f), (int) (getMeasuredHeight() / 8f), true);
        Bitmap blurredBitmap = BlurUtils.blur(downScaledBitmap, 25, false);

        // The shrunk copy is recycled once the blurred result exists, since only the result is
        // kept.
        downScaledBitmap.recycle();
        return blurredBitmap;
    }
}
