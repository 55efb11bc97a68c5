/*
 * Holds a scope and two ints and, given a TextFieldBuffer, returns ImeEditCommand_androidKt.d of
 * first, second, scope and buffer, a sibling of ImeCommandScopeMapper that calls d instead of c.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class ImeEditCommandBufferMapper implements functions.Function1 {
    public final int first;
    public final ImeEditCommandScope scope;
    public final int second;

    public ImeEditCommandBufferMapper(final ImeEditCommandScope scope, final int first, final int second) {
        this.first = first;
        this.scope = scope;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object buffer) {
        return ImeEditCommand_androidKt.d(this.first, this.second, this.scope, (TextFieldBuffer)buffer);
    }
}
