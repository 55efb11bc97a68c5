/*
 * A one-argument function that forwards its input, uncast, to SaverKt.b.
 */
package androidx.compose.runtime.saveable;

public final class p implements j30.l {
    @Override
    public final Object invoke(final Object p0) {
        return SaverKt.b(
            p0);
    }
}
