/*
 * Works over a State captured at construction, with the branch chosen by id. Id 0 passes the state
 * and an Offset argument to Draggable2DKt.b. Any other id casts the state to MutableState and
 * passes it with a TextSubstitutionValue argument to BasicTextKt.n, so that branch needs a mutable
 * state.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

public final class DraggableOffsetMapper implements j30.l {
    public final int id;
    public final State state;

    public DraggableOffsetMapper(State state, int i) {
        id = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0:
                return Draggable2DKt.b(this.state, (Offset) obj);
            default:
                return BasicTextKt.n((MutableState) this.state, (TextAnnotatedStringNode.TextSubstitutionValue) obj);
        }
    }
}
