/*
 * After each text change, passes true to inputBox.c when the text is non-empty or any attachment
 * exists, then forwards the change to inputBox.g if set.
 */
package messaging.ui.internal;

import android.text.Editable;

import com.zendesk.util.StringUtils;

import zendesk.classic.messaging.ui.InputBox;

public final class InputBoxTextWatcher extends q50.o {

    public final InputBox inputBox;

    public InputBoxTextWatcher(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        final boolean hasText = StringUtils.hasLength(s.toString());
        final int attachmentsCount = inputBox.d.getAttachmentsCount();

        // Example: empty text with two attachments still passes true.
        inputBox.c(hasText || attachmentsCount > 0);
        if (inputBox.g != null) {
            inputBox.g.afterTextChanged(s);
        }
    }
}
