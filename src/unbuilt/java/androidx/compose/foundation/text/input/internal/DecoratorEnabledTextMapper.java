/*
 * Binds a decorator node and an enabled flag; each call casts its argument to AnnotatedString and
 * returns TextFieldDecoratorModifierNode.c applied to the flag, the node and that text.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

public final class DecoratorEnabledTextMapper implements functions.Function1 {
    public final boolean enabled;
    public final TextFieldDecoratorModifierNode node;

    public DecoratorEnabledTextMapper(final TextFieldDecoratorModifierNode node, final boolean enabled) {
        this.enabled = enabled;
        this.node = node;
    }

    @Override
    public final Object invoke(final Object text) {
        return TextFieldDecoratorModifierNode.c(this.enabled, this.node, (AnnotatedString)text);
    }
}
