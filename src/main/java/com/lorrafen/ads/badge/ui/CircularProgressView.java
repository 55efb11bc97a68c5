/*
 * Shows a determinate progress bar that fills from empty to full over a given number of seconds. A
 * value animator drives it, and each animated value is copied into the bar's progress.
 */
package com.lorrafen.ads.badge.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.lorrafen.ads.R;

import java.util.concurrent.TimeUnit;

/**
 * Progress bar which shows an animated countdown progress.
 */
public class CircularProgressView extends ProgressBar {

    public CircularProgressView(Context context, AttributeSet attr) {
        // The horizontal style is the default style, so the bar draws determinate progress before
        // initView swaps in the custom drawable and background.
        super(context, attr, android.R.attr.progressBarStyleHorizontal);
        initView();
    }

    private void initView() {
        setIndeterminate(false);

        Drawable progressDrawable = ContextCompat.getDrawable(getContext(), R.drawable.eb_ads_badge_progress);
        setProgressDrawable(progressDrawable);
        setBackgroundResource(R.drawable.eb_ads_badge_background);
    }

    /**
     * Start progress animation with given timeout.
     * @param seconds value for the longest animation.
     */
    public void startAnimation(int seconds) {
        // One millisecond count is both the maximum and the animation length, so the bar is full
        // exactly when the animation ends; for 5 seconds both are 5000.
        int progress = (int)TimeUnit.SECONDS.toMillis(seconds);
        setMax(progress);

        ValueAnimator animation = ValueAnimator.ofInt(0, progress);
        animation.setDuration(progress);
        animation.addUpdateListener(this::updateProgress);
        animation.start();
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        int progress = (int)valueAnimator.getAnimatedValue();
        setProgress(progress);
    }
}
