package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.draw.CacheDrawScope;

import j30.l;

import java.util.List;

/**
 * One-argument function that pairs a stored target with its argument according to kind. Kind 0
 * serves a border node with a CacheDrawScope and kind 1 a text field decorator node with a List.
 * Every other kind serves an l function with a SnapshotIdSet.
 */
public final class DispatchingFunction5 implements l {
    public final int kind;
    public final Object target;

    public DispatchingFunction5(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return BorderModifierNode.b((BorderModifierNode) target, (CacheDrawScope) obj);
            case 1:
                return TextFieldDecoratorModifierNode.w((TextFieldDecoratorModifierNode) target, (List) obj);
            default:
                // Every kind above 1, and any negative kind, falls through to here, so target must
                // then be an l.
                return SnapshotKt.b((l) target, (SnapshotIdSet) obj);
        }
    }
}
