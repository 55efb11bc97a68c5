package androidx.compose.foundation;

import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import j30.l;

/**
 * One-argument function with two stored objects whose types depend on kind. For kind 0 they are a
 * Path and a Brush drawn into a ContentDrawScope by BorderModifierNode.a. Otherwise they are two l
 * functions passed to SnapshotKt.c.
 */
public final class DispatchingFunction3 implements l {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingFunction3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return BorderModifierNode.a((Path) first, (Brush) second, (ContentDrawScope) arg);
            default:
                // The argument goes through uncast, so any type reaches SnapshotKt.c; only first
                // and second are cast here.
                return SnapshotKt.c((l) first, (l) second, arg);
        }
    }
}
