/*
 * Transition listener that tracks the input box container's enter state and, once the transition
 * ends, re-pads the message list to clear the spacer above and the input box below.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import zendesk.classic.messaging.ui.InputBox;

public final class EnterTransitionListener extends TransitionListenerAdapter {

    public final InputBoxContainer owner;
    public final RecyclerView recyclerView;
    public final View spacer;
    public final InputBox inputBox;

    public final int topPadding;

    public EnterTransitionListener(InputBoxContainer owner,
                                   RecyclerView recyclerView,
                                   View spacer, InputBox inputBox) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
        this.inputBox = inputBox;

        // Captured at construction, before onTransitionEnd grows the top padding, so the height
        // estimate below uses the original value.
        topPadding = recyclerView.getPaddingTop();
    }

    @Override
    public final void onTransitionStart(@NonNull Transition transition) {
        owner.transitionState = InputBoxContainer.TransitionState.ENTERING;
    }

    @Override
    public final void onTransitionEnd(@NonNull Transition transition) {

        final RecyclerView rv = recyclerView;

        final int left   = rv.getPaddingLeft();
        final int top    = rv.getPaddingTop();
        final int right  = rv.getPaddingRight();

        // Example: height 1000, scroll range 600 and original top 20 give 380; with a 120 px input
        // box the bottom padding is max(120, 380) = 380, while a range above 860 drops the
        // difference below 120 and the box height wins.
        final int listHeightWithoutPadding = (rv.getHeight() - rv.computeVerticalScrollRange()) - topPadding;
        final int listBottom = Math.max(this.inputBox.getHeight(), listHeightWithoutPadding);

        rv.setPadding(left, top + this.spacer.getHeight(), right, listBottom);

        owner.transitionState = InputBoxContainer.TransitionState.ENTERED;
    }
}
