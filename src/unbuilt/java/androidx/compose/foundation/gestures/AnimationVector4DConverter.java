/*
 * Casts its one argument to AnimationVector4D and returns AnimationDataConverter.a of it; any
 * other type throws ClassCastException.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationVector4D;

public final class AnimationVector4DConverter implements j30.l {
    public AnimationVector4DConverter() {
    }

    @Override
    public final Object invoke(Object animationVector) {
        return AnimationDataConverter.a((AnimationVector4D) animationVector);
    }
}
