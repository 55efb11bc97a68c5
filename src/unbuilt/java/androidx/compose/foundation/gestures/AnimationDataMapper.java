/*
 * Casts its one argument to AnimationData and returns AnimationDataConverter.b of it.
 */
package androidx.compose.foundation.gestures;

public final class AnimationDataMapper implements j30.l {
    public AnimationDataMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.b((AnimationData) obj);
    }
}
