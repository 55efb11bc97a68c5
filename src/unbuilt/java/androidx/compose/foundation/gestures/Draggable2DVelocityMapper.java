/*
 * Casts its one argument to Velocity and returns Draggable2DKt.c of it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Velocity;

public final class Draggable2DVelocityMapper implements j30.l {
    public Draggable2DVelocityMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return Draggable2DKt.c((Velocity) obj);
    }
}
