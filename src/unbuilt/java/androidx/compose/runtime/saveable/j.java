/*
 * A two-argument function that casts its inputs to SaverScope and SaveableStateHolderImpl and
 * forwards them to SaveableStateHolderImpl.d.
 */
package androidx.compose.runtime.saveable;

public final class j implements j30.p {
    @Override
    public final Object invoke(Object p0, Object p1) {
        return SaveableStateHolderImpl.d(
            (SaverScope) p0, (SaveableStateHolderImpl) p1);
    }
}
