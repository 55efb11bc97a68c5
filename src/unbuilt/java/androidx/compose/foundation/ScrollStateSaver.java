/*
 * Takes a SaverScope and a ScrollState, in that order, and returns what ScrollState.b produces
 * from them.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import j30.p;

public final class ScrollStateSaver implements p {
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return ScrollState.b((SaverScope) arg0, (ScrollState) arg1);
    }
}
