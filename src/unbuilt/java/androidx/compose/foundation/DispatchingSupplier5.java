package androidx.compose.foundation;

import t5.q_2;

import u20.i0_2;

import x5.d;

/**
 * Zero-argument supplier. Kind 0 passes the target, as a MagnifierNode, to MagnifierNode.a. Other
 * kinds treat the target as a q_2 host, change the visibility of its view and post an event.
 */
public final class DispatchingSupplier5 implements j30.a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier5(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MagnifierNode.a((MagnifierNode) target);
            default:
                // Hides the view (View.GONE) and reports the change.
                q_2 host = (q_2) target;
                host.j.setVisibility(8);
                // The view is hidden before host.e.a runs, so the d_2(false) event is sent only
                // after the visibility has changed.
                host.e.a(new d.d_2(false));
                // Returns the shared i0_2.a instance rather than a computed value.
                return i0_2.a;
        }
    }
}
