/*
 * Stateless function that casts its argument to List and returns LegacyTextInputMethodRequest.c of
 * it.
 */
package androidx.compose.foundation.text.input.internal;

import java.util.List;

public final class LegacyRequestListMapper implements functions.Function1 {
    @Override
    public final Object invoke(final Object list) {
        return LegacyTextInputMethodRequest.c((List)list);
    }
}
