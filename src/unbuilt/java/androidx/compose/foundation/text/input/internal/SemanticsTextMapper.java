/*
 * Single-argument function keyed on kind: 0 hands the stored node and an AnnotatedString argument
 * to CoreTextFieldSemanticsModifierNode.d, other kinds pair a stored Callable with a
 * SQLiteConnection argument.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.SQLiteConnection;

import java.util.concurrent.Callable;

public final class SemanticsTextMapper implements functions.Function1 {
    public final int kind;
    /**
     * Holds a CoreTextFieldSemanticsModifierNode for kind 0 and a Callable for every other kind.
     */
    public final Object target;

    public SemanticsTextMapper(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object argument) {
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.d((CoreTextFieldSemanticsModifierNode)this.target, (AnnotatedString)argument);
            default:
                // Called through the companion type without an instance.
                return ((CoroutinesRoom.Companion) null).a((Callable)this.target, (SQLiteConnection)argument);
        }
    }
}
