/*
 * Zero-argument function that for kind 0 returns CoreTextFieldSemanticsModifierNode.i of the
 * stored node, and otherwise builds a config snapshot from an adapter's context and trackers.
 */
package androidx.compose.foundation.text.input.internal;

import app.scopes.DispatcherScopes;

import fairfax.FairFaxAdapter;

import functions.Function0;

import sdk.config.ConfigSnapshot;

public final class FontSupplierThunk implements Function0 {
    public final int kind;
    public final Object target;

    public FontSupplierThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.i((CoreTextFieldSemanticsModifierNode)this.target);
            default:
                final FairFaxAdapter fairFaxAdapter = (FairFaxAdapter)this.target;
                // A fresh ConfigSnapshot is made on every call; only the main scope is shared,
                // taken from DispatcherScopes rather than from the adapter.
                return new ConfigSnapshot(fairFaxAdapter.context, DispatcherScopes.mainScope, fairFaxAdapter.activityTracker, fairFaxAdapter.adjustStateTracker);
        }
    }
}
