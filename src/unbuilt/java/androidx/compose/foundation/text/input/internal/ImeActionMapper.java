/*
 * Stateless function that casts its argument to ImeAction and returns
 * LegacyTextInputMethodRequest.b of it.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.input.ImeAction;

public final class ImeActionMapper implements functions.Function1 {
    @Override
    public final Object invoke(final Object imeAction) {
        return LegacyTextInputMethodRequest.b((ImeAction)imeAction);
    }
}
