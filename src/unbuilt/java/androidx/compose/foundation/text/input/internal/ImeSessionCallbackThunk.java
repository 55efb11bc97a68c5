/*
 * Takes one argument and dispatches on kind: 0 returns TextFieldDecoratorModifierNode.d of the
 * stored node and a DragAndDropEvent, other kinds refresh a consent manager.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.draganddrop.DragAndDropEvent;

import consent.AgapConsentManager;

import consent.agap.AgapConsentManagerImpl;

public final class ImeSessionCallbackThunk implements functions.Function1 {
    public final int kind;
    public final Object target;

    public ImeSessionCallbackThunk(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object argument) {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.d((TextFieldDecoratorModifierNode)this.target, (DragAndDropEvent)argument);
            default:
                // The target must be an AgapConsentManagerImpl here; the argument is ignored,
                // update runs once per call and Unit is returned as the function's result.
                final AgapConsentManager manager = (AgapConsentManagerImpl)this.target;
                manager.update();
                return lang.Unit.INSTANCE;
        }
    }
}
