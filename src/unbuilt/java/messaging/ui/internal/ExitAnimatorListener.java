/*
 * Animator listener for the input box container's exit: it marks the container EXITING on start
 * and, on end, restores the spacer's top margin, hides the spacer and re-pads the list bottom
 * before marking EXITED.
 */
package messaging.ui.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zendesk.classic.messaging.ui.InputBox;

public final class ExitAnimatorListener extends AnimatorListenerAdapter {

    public final InputBoxContainer owner;
    public final ViewGroup.MarginLayoutParams params;
    public final RecyclerView recyclerView;
    public final View spacer;
    public final InputBox inputBox;

    public final int originalTopMargin;
    public final int originalBottomPadding;

    public ExitAnimatorListener(InputBoxContainer owner,
                                ViewGroup.MarginLayoutParams params,
                                RecyclerView recyclerView,
                                View spacer, InputBox inputBox) {
        this.owner = owner;
        this.params = params;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
        this.inputBox = inputBox;

        // Both values are read when the listener is created, so it must be built before the
        // animation changes the margin or padding; those originals are what the end restores.
        this.originalTopMargin = params.topMargin;
        this.originalBottomPadding = recyclerView.getPaddingBottom();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.transitionState = InputBoxContainer.TransitionState.EXITING;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        params.topMargin = originalTopMargin;
        // Reassigning the params makes the spacer relayout with the restored margin.
        spacer.setLayoutParams(params);
        spacer.setVisibility(View.GONE);

        final RecyclerView rv = recyclerView;

        final int left   = rv.getPaddingLeft();
        final int top    = rv.getPaddingTop();
        final int right  = rv.getPaddingRight();
        // Example: an original bottom padding of 16 and a 120 px input box give 136.
        final int bottom = originalBottomPadding + inputBox.getHeight();

        rv.setPadding(left, top, right, bottom);
        owner.transitionState = InputBoxContainer.TransitionState.EXITED;
    }
}
