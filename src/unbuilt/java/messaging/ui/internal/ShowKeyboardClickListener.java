/*
 * Click handler that focuses the input box's c view, then asks the InputMethodManager, when
 * available, to toggle the soft keyboard.
 */
package messaging.ui.internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import zendesk.classic.messaging.ui.InputBox;

public final class ShowKeyboardClickListener implements View.OnClickListener {

    public final InputBox inputBox;

    public ShowKeyboardClickListener(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public final void onClick(View v) {
        inputBox.c.requestFocus();
        Context context = inputBox.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // As a toggle with HIDE_IMPLICIT_ONLY, a keyboard already shown by this forced request
            // is not hidden by a later click.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
