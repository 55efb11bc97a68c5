/*
 * Stateless function that casts its argument to View and returns
 * ComposeInputMethodManager_androidKt.a of that view.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

public final class ViewManagerMapper implements functions.Function1 {
    @Override
    public final Object invoke(final Object view) {
        return ComposeInputMethodManager_androidKt.a((View)view);
    }
}
