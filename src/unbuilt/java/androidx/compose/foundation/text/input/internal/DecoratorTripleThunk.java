/*
 * Zero-argument function keyed on kind: 0 returns TextFieldDecoratorModifierNode.a of the stored
 * node, 1 returns Fj.i of the stored Fj, and any other value builds a client.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Fj;

import functions.Function0;

public final class DecoratorTripleThunk implements Function0 {
    public final int kind;
    public final Object target;

    public DecoratorTripleThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.a((TextFieldDecoratorModifierNode)this.target);
            case 1:
                return Fj.i((Fj)this.target);
            default:
                // A new client is derived from the held one on every call, with both plain and SSL
                // redirect following turned off.
                return ((lanvitec.LanviTecApi)this.target).clientHolder.getClient().newBuilder().followSslRedirects(false).followRedirects(false).build();
        }
    }
}
