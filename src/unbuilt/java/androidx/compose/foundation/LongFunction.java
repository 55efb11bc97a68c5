/*
 * Casts its argument to Long and returns what MagnifierNode$onAttach$1.b gives.
 */
package androidx.compose.foundation;

import j30.l;

public final class LongFunction implements l {
    @Override
    public final Object invoke(Object obj) {
        return MagnifierNode$onAttach$1.b((Long) obj);
    }
}
