/*
 * Forwards each click to the OnClickListener held in the input box's h field at click time, doing
 * nothing while that field is null.
 */
package messaging.ui.internal;

import android.view.View;

import zendesk.classic.messaging.ui.InputBox;

public final class InputBoxClickDelegate implements View.OnClickListener {

    public final InputBox inputBox;

    public InputBoxClickDelegate(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public final void onClick(View v) {

        View.OnClickListener onClickListener = this.inputBox.h;
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
