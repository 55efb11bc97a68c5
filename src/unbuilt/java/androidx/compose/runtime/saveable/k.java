/*
 * A one-argument function that casts its input to Map and forwards it to
 * SaveableStateHolderImpl.a.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

public final class k implements j30.l {
    @Override
    public final Object invoke(Object p0) {
        return SaveableStateHolderImpl.a(
            (Map) p0);
    }
}
