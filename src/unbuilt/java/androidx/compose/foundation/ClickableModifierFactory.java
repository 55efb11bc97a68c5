package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import j30.q_2;

/**
 * Stores the click settings. When invoked with a Modifier, a Composer and an Integer of changed
 * flags, it passes all eleven values to ClickableKt.c.
 */
public final class ClickableModifierFactory implements q_2 {
    public final boolean enabled;
    public final boolean hasLongClick;
    public final String label;
    public final j30.a_2 onClick;
    public final j30.a_2 onLongClick;
    public final j30.a_2 onLongClickLabel;
    public final Role role;
    public final String tag;

    /**
     * The parameters come in a different order from the fields and from ClickableKt.c. Each
     * assignment is matched by name, so keep them paired when reordering.
     */
    public ClickableModifierFactory(boolean enabled, String label, Role role, j30.a_2 onClick, j30.a_2 onLongClick, j30.a_2 onLongClickLabel, String tag, boolean hasLongClick) {
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.tag = tag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.hasLongClick = hasLongClick;
        this.onLongClickLabel = onLongClickLabel;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // arg2 must be a non-null Integer: a null fails on unboxing and any other type fails the
        // cast.
        int changed = ((Integer) arg2).intValue();
        // hasLongClick sits between onLongClick and onLongClickLabel here, although the
        // constructor takes it last.
        return ClickableKt.c(enabled, label, role, tag, onClick, onLongClick, hasLongClick, onLongClickLabel, (Modifier) arg0, (Composer) arg1, changed);
    }
}
