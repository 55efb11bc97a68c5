/*
 * Animates a RecyclerView's top padding: each update reads the stored animator's current value and
 * applies it as the top padding, keeping the other three sides.
 */
package messaging.ui.internal;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class PaddingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ValueAnimator animator;
    public final RecyclerView recyclerView;

    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingBottom;

    public PaddingAnimatorListener(RecyclerView recyclerView, ValueAnimator animator) {
        this.recyclerView = recyclerView;
        this.animator = animator;

        // Left, right and bottom are captured once here and reapplied on every frame, so changes
        // made to them elsewhere during the animation are overwritten.
        this.paddingLeft = recyclerView.getPaddingLeft();
        this.paddingRight = recyclerView.getPaddingRight();
        this.paddingBottom = recyclerView.getPaddingBottom();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final int topPadding = (int) animator.getAnimatedValue();
        recyclerView.setPadding(paddingLeft, topPadding, paddingRight, paddingBottom);
    }
}
