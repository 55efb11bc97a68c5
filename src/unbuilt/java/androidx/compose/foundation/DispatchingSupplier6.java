package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;

import t5.q_2;

import u20.i0_2;

import x5.h_2;

/**
 * Zero-argument supplier. Kind 0 calls MagnifierNode.b, and kind 1 calls
 * TextFieldSelectionState.k. Any other kind tears down a q_2 host in a fixed order: the
 * controller's task, three u30.l0_2.c calls, the two collections, and finally the view.
 */
public final class DispatchingSupplier6 implements j30.a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MagnifierNode.b((MagnifierNode) target);
            case 1:
                return TextFieldSelectionState.k((TextFieldSelectionState) target);
            default:
                // Tears down: stops the pending task, cancels the scopes and detaches the view.
                q_2 host = (q_2) target;
                h_2 controller = host.e;
                f6.a_2 task = controller.i_2;
                // The task may be absent, so b() is called only when it exists.
                if (task != null) {
                    task.b();
                }
                // The field is cleared even when it was already null, so a repeated call finds
                // nothing and skips b().
                controller.i_2 = null;
                // The calls go from inner to outer: controller.b first, then the controller
                // itself, then host.f, each with null as the second argument.
                u30.l0_2.c(controller.b, null);
                u30.l0_2.c(controller, null);
                u30.l0_2.c(host.f, null);
                // Both collections are emptied before the view leaves host.a, so nothing in them
                // survives the removal.
                host.i.clear();
                host.h.clear();
                host.a.removeView(host.j);
                return i0_2.a;
        }
    }
}
