/*
 * A two-argument function that casts its inputs to SaverScope and EmojiSupportMatch for
 * Savers_androidKt.i.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class j1 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return Savers_androidKt.i((SaverScope)p0, (EmojiSupportMatch)p1);
    }
}
