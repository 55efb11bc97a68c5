/*
 * Holds a decorator node and an enabled flag and maps an AnnotatedString argument through
 * TextFieldDecoratorModifierNode.l with that flag and node, returning the result unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

public final class DecoratorTextMapper implements functions.Function1 {
    public final boolean enabled;
    public final TextFieldDecoratorModifierNode node;

    public DecoratorTextMapper(final TextFieldDecoratorModifierNode node, final boolean enabled) {
        this.enabled = enabled;
        this.node = node;
    }

    @Override
    public final Object invoke(final Object text) {
        return TextFieldDecoratorModifierNode.l(this.enabled, this.node, (AnnotatedString)text);
    }
}
