/*
 * A one-argument function that forwards its raw input to SaversKt.b0.
 */
package androidx.compose.ui.text;

public final class e0_2 implements j30.l {
    @Override
    public final Object invoke(final Object p0) {
        return SaversKt.b0(p0);
    }
}
