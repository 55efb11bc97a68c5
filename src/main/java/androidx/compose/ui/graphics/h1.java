/*
 * Builds a platform ComposeShader that combines the two shaders, in the order passed, with the
 * given BlendMode.
 */
package androidx.compose.ui.graphics;

import android.graphics.ComposeShader;
import android.graphics.Shader;

public final class h1 {
    public static ComposeShader a(final Shader shader, final Shader shader2, final android.graphics.BlendMode blendMode) {
        return new ComposeShader(shader, shader2, blendMode);
    }
}
