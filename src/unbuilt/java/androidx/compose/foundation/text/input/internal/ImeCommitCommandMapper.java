/*
 * Captures the text, annotation list and cursor position of a commit and, given a TextFieldBuffer,
 * returns ImeEditCommand_androidKt.b applied to text, annotations, cursor position and that
 * buffer.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import java.util.List;

public final class ImeCommitCommandMapper implements functions.Function1 {
    public final int cursorPosition;
    public final List annotations;
    public final String text;

    public ImeCommitCommandMapper(final int cursorPosition, final String text, final List annotations) {
        this.text = text;
        this.annotations = annotations;
        this.cursorPosition = cursorPosition;
    }

    @Override
    public final Object invoke(final Object buffer) {
        return ImeEditCommand_androidKt.b(this.text, this.annotations, this.cursorPosition, (TextFieldBuffer)buffer);
    }
}
