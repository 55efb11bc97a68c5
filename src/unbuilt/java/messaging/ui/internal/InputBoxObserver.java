/*
 * Lifecycle observer that copies each new input state onto the input box: its hint, enabled flag
 * and input type. It also clears the attachments-indicator click listener. A null state changes
 * nothing.
 */
package messaging.ui.internal;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zendesk.util.StringUtils;

import messaging.widget.InputBoxHelper;

import zendesk.classic.messaging.ui.InputBox;
import zendesk.classic.messaging.ui.d;
import zendesk.classic.messaging.ui.e_2;

public final class InputBoxObserver implements Observer {
    public final d chatController;
    public final InputBox inputBox;

    public InputBoxObserver(d chatController, InputBox inputBox, InputBoxHelper inputBoxHelper) {
        this.chatController = chatController;
        this.inputBox = inputBox;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(@Nullable Object obj) {
        e_2 state = (e_2) obj;
        d dVar = this.chatController;
        if (state != null) {
            String str = state.e;
            // An empty or missing hint in the state is replaced by a fixed string resource read
            // through the controller.
            if (!StringUtils.hasLength(str)) {
                str = dVar.a.getString(2131952534);
            }
            InputBox inputBox = this.inputBox;
            inputBox.setHint(str);
            inputBox.setEnabled(state.b);
            inputBox.setInputType(state.g);
            inputBox.setAttachmentsIndicatorClickListener(null);
        }
    }
}
