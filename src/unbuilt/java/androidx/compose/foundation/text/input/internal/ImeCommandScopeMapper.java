/*
 * Captures an edit command scope and two ints, then applies ImeEditCommand_androidKt.c to them and
 * a TextFieldBuffer argument, returning its result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class ImeCommandScopeMapper implements functions.Function1 {
    public final int first;
    public final ImeEditCommandScope scope;
    public final int second;

    public ImeCommandScopeMapper(final ImeEditCommandScope scope, final int first, final int second) {
        this.first = first;
        this.second = second;
        this.scope = scope;
    }

    @Override
    public final Object invoke(final Object buffer) {
        // Arguments go as first, second, scope, buffer, unlike the constructor's scope, first,
        // second order.
        return ImeEditCommand_androidKt.c(this.first, this.second, this.scope, (TextFieldBuffer)buffer);
    }
}
