/*
 * Stateless function that casts its argument to SelectionMovementDeletionContext and hands it to
 * TextFieldKeyEventHandler.a, returning that result unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;

public final class SelectionMovementMapper implements functions.Function1 {
    @Override
    public final Object invoke(final Object context) {
        return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext)context);
    }
}
