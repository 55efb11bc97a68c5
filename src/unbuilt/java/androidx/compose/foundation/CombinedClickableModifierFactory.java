package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import j30.q_2;

/**
 * Stores the click, long-click and double-click callbacks together with the enabled, label, role
 * and tag settings. invoke then hands them, with a Modifier, a Composer and the changed flags, to
 * ClickableKt.d.
 */
public final class CombinedClickableModifierFactory implements q_2 {
    public final boolean enabled;
    public final String label;
    public final Role role;
    public final String tag;
    public final j30.a_2 onClick;
    public final j30.a_2 onLongClick;
    public final j30.a_2 onDoubleClick;

    /**
     * The constructor takes tag last, but ClickableKt.d receives tag right after role. The fields
     * keep the values straight by name.
     */
    public CombinedClickableModifierFactory(boolean enabled, String label, Role role, j30.a_2 onClick, j30.a_2 onLongClick, j30.a_2 onDoubleClick, String tag) {
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.tag = tag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDoubleClick = onDoubleClick;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        // The third argument is unboxed, so it must be a non-null Integer.
        return ClickableKt.d(this.enabled, this.label, this.role, this.tag, this.onClick, this.onLongClick, this.onDoubleClick, (Modifier) modifier, (Composer) composer, ((Integer) changed).intValue());
    }
}
