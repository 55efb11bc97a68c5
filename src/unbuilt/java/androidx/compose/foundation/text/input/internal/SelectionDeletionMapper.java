/*
 * Stateless function that casts its argument to SelectionMovementDeletionContext and returns
 * TextFieldKeyEventHandler.b applied to it, a sibling of SelectionMovementMapper, which calls a.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;

public final class SelectionDeletionMapper implements functions.Function1 {
    @Override
    public final Object invoke(final Object context) {
        return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext)context);
    }
}
