/*
 * Computes (n3 - n*n2) * n4; for example 2, 3, 10 and 0.5 give (10-6)*0.5 = 2.
 */
package androidx.compose.ui.graphics;

public final class v1 {
    public static float a(final float n, final float n2, final float n3, final float n4) {
        return (n3 - n * n2) * n4;
    }
}
