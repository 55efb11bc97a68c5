/*
 * Animator update listener that writes each animated value into the top margin of the given layout
 * params and relayouts the view.
 */
package messaging.ui.internal;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewGroup.MarginLayoutParams params;
    public final View view;

    public MarginAnimatorListener(View view, ViewGroup.MarginLayoutParams params) {
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer-valued animator; a float animator throws ClassCastException
        // here.
        int animatedValue = (int) animation.getAnimatedValue();
        params.topMargin = animatedValue;
        view.requestLayout();
    }
}
