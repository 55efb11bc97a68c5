/*
 * Function0 whose constructor int picks the result: 0 returns LazyGridItemProviderKt.a for the
 * captured object cast to State, and any other value returns c_2.b called with a fixed prefix and
 * the captured object cast to String.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.browser.trusted.c_2;
import androidx.compose.runtime.State;

import functions.Function0;

public final class r_2 implements Function0 {
    public final int b;
    public final Object c;

    public r_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        // The captured object must have the type its mode casts to, or invoke throws
        // ClassCastException.
        switch (this.b) {
            case 0:
                return LazyGridItemProviderKt.a((State)this.c);
            default:
                return c_2.b("handleJsCommand - ", (String)this.c);
        }
    }
}
