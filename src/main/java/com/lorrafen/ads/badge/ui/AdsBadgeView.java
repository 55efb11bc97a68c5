package com.lorrafen.ads.badge.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrafen.ads.badge.databinding.AdsBadgeBinding;
import com.lorrafen.ads.badge.log.AdsBadgeLog;
import com.lorrafen.ads.badge.utils.ActivityUtils;

/**
 * Main views wrapper.
 * All logic for adding view in designated layout is managed here.
 */
public class AdsBadgeView extends ConstraintLayout {

    private AdsBadgeBinding binding;

    public AdsBadgeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // fixed id, used to detect a badge already attached to the layout
        setId(990);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates with this view as the parent, so the binding's children are attached directly
        // to this ConstraintLayout.
        binding = AdsBadgeBinding.inflate(inflater, this);
    }

    public void setTypeface(Typeface typeface) {
        binding.titleText.setTypeface(typeface);
        binding.countdownText.setTypeface(typeface);
    }

    /**
     * Add view to parent layout and start animation.
     * @param activity current activity
     * @param logoIcon icon drawable resource.
     * @param leftMargin left margin in the parent layout.
     * @param topMargin top margin in the parent layout.
     * @param duration time in seconds which will show animated progress.
     */
    public void show(Activity activity,
                     @DrawableRes int logoIcon,
                     int leftMargin, int topMargin,
                     int duration) {
        FrameLayout.LayoutParams param = createLayoutParams(leftMargin, topMargin);
        attachToLayout(activity, param);
        // Animation starts before the icon is set; both act on binding children, so the order has
        // no effect on what is drawn.
        binding.progressView.startAnimation(duration);
        binding.iconView.setImageResource(logoIcon);
    }

    /**
     * Remove view from parent.
     */
    public void hide() {
        detach();
    }

    private void attachToLayout(Activity activity, FrameLayout.LayoutParams params) {
        FrameLayout layout = ActivityUtils.getActivityRootLayout(activity);
        // Attaches only when the content layout exists and holds no view with id 990, so a second
        // badge is never stacked and a repeated show() only restarts the animation.
        if (layout != null && layout.findViewById(990) == null) {
            layout.addView(AdsBadgeView.this, params);
            AdsBadgeLog.d("Add AdsBadgeView to layout: %d", layout.getChildCount());
        }
    }

    private void detach() {
        // Cast assumes the parent is a FrameLayout, which holds when attachToLayout added it; any
        // other parent throws ClassCastException.
        FrameLayout layout = (FrameLayout) getParent();
        if (layout != null) {
            layout.removeView(AdsBadgeView.this);
        }
    }

    @Override
    public boolean isShown() {
        // Counts as shown whenever the view is attached, regardless of visibility or the
        // visibility of its ancestors.
        return getParent() != null;
    }

    private FrameLayout.LayoutParams createLayoutParams(int leftMargin, int topMargin) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top-start gravity makes leftMargin and topMargin offsets from the layout's top-left
        // corner.
        param.gravity = Gravity.TOP | Gravity.START;
        param.leftMargin = leftMargin;
        param.topMargin = topMargin;
        return param;
    }
}
