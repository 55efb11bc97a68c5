/*
 * Captures a decorator node and an enabled flag so that each call with a FillableData hands all
 * three to TextFieldDecoratorModifierNode.x and returns whatever it yields.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.autofill.FillableData;

public final class AutofillDataMapper implements functions.Function1 {
    public final boolean enabled;
    public final TextFieldDecoratorModifierNode node;

    public AutofillDataMapper(final TextFieldDecoratorModifierNode node, final boolean enabled) {
        this.enabled = enabled;
        this.node = node;
    }

    @Override
    public final Object invoke(final Object data) {
        return TextFieldDecoratorModifierNode.x(this.enabled, this.node, (FillableData)data);
    }
}
