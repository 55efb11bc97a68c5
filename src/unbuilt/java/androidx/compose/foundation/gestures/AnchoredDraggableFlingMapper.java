/*
 * Captures two animation specs and three callbacks once, then on each invoke hands all five plus
 * the incoming argument to the AnchoredDraggableState companion's h and returns its result.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;

public final class AnchoredDraggableFlingMapper implements j30.l {
    public final j30.l onDrag;
    public final j30.a_2 onDragStopped;
    public final AnimationSpec animationSpec;
    public final DecayAnimationSpec decaySpec;
    public final j30.l valueCallback;

    /**
     * The parameter order here differs from h's argument order: specs come first here, but h takes
     * onDrag and onDragStopped first, so a change to either signature means checking both.
     */
    public AnchoredDraggableFlingMapper(AnimationSpec animationSpec, DecayAnimationSpec decayAnimationSpec, j30.l function1, j30.a_2 function0, j30.l function12) {
        this.onDrag = function1;
        this.onDragStopped = function0;
        this.animationSpec = animationSpec;
        this.decaySpec = decayAnimationSpec;
        this.valueCallback = function12;
    }

    @Override
    public final Object invoke(Object obj) {
        DecayAnimationSpec decayAnimationSpec = this.decaySpec;
        j30.l function1 = this.valueCallback;
        return ((AnchoredDraggableState.Companion) null).h(this.onDrag, this.onDragStopped, this.animationSpec, decayAnimationSpec, function1, obj);
    }
}
