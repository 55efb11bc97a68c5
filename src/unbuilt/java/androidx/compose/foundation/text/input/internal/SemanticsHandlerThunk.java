/*
 * Zero-argument function that for kind 0 returns CoreTextFieldSemanticsModifierNode.h of the
 * stored node and otherwise creates a session tracker.
 */
package androidx.compose.foundation.text.input.internal;

import app.identification.Identification;

import functions.Function0;

import session.SessionAdapter;
import session.SessionTracker;

public final class SemanticsHandlerThunk implements Function0 {
    public final int kind;
    public final Object target;

    public SemanticsHandlerThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.h((CoreTextFieldSemanticsModifierNode)this.target);
            default:
                final SessionAdapter adapter = (SessionAdapter)this.target;
                // Each call makes a new SessionTracker from the adapter's context and the id read
                // from the shared Identification holder at that moment.
                return new SessionTracker(adapter.context, Identification.holder.getInstance().getId());
        }
    }
}
