/*
 * Swaps the background of the input box's b view between two fixed drawable resources, one while
 * it has focus and the other once focus is lost.
 */
package messaging.ui.internal;

import android.view.View;

import zendesk.classic.messaging.ui.InputBox;

public final class InputBoxFocusListener implements View.OnFocusChangeListener {

    public final InputBox inputBox;

    public InputBoxFocusListener(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            inputBox.b.setBackgroundResource(2131231728);
        } else {
            inputBox.b.setBackgroundResource(2131231726);
        }
    }
}
