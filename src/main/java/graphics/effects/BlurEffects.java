/*
 * Builds a RenderEffect that blurs by separate x and y radii and mirrors edge pixels beyond the
 * bounds.
 */
package graphics.effects;

import android.graphics.RenderEffect;
import android.graphics.Shader;

public final class BlurEffects {

    public static RenderEffect createBlur(float radiusX, float radiusY) {
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.MIRROR);
    }

}
