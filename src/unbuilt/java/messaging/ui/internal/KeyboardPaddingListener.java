/*
 * Keeps the recycler view's bottom padding equal to the input box height after every layout change
 * of the observed view. When the padding changes, the list content is shifted by how far that
 * view's top edge moved.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.annotation.NonNull;

import zendesk.classic.messaging.ui.InputBox;

public final class KeyboardPaddingListener implements View.OnLayoutChangeListener {
    public final InputBox inputBox;
    public final ScrollController scrollState;

    public KeyboardPaddingListener(ScrollController scrollController, InputBox inputBox) {
        this.scrollState = scrollController;
        this.inputBox = inputBox;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(@NonNull View view, final int i, final int i2, int i3, int i4, int i5, final int i6, int i7, int i8) {
        // Posting defers the work to the recycler view's message queue, so it runs after this
        // layout callback has returned.
        this.scrollState.recyclerView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                int paddingLeft = KeyboardPaddingListener.this.scrollState.recyclerView.getPaddingLeft();
                int paddingRight = KeyboardPaddingListener.this.scrollState.recyclerView.getPaddingRight();
                int paddingTop = KeyboardPaddingListener.this.scrollState.recyclerView.getPaddingTop();
                int height = KeyboardPaddingListener.this.inputBox.getHeight();
                // Padding and scroll change only when the height differs, so repeated layouts with
                // the same height leave the list alone.
                if (height != KeyboardPaddingListener.this.scrollState.recyclerView.getPaddingBottom()) {
                    KeyboardPaddingListener.this.scrollState.recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, height);
                    // Scrolls by oldTop minus top, using the values captured when this runnable
                    // was posted; for example, a top moving from 800 to 500 scrolls the list 300
                    // px.
                    KeyboardPaddingListener.this.scrollState.recyclerView.scrollBy(0, i6 - i2);
                }
            }
        });
    }
}
