/*
 * Gives the SCREEN blend mode's ordinal and clears the render-process client of a given WebView by
 * setting it to null.
 */
package androidx.compose.ui.graphics;

import android.webkit.WebView;

public final class d0_2 {
    public static int a() {
        return android.graphics.BlendMode.SCREEN.ordinal();
    }

    public static void b(final WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }
}
