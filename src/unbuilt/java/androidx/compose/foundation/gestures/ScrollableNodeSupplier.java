/*
 * Acts on a captured object, with the branch chosen by id. Id 0 returns ScrollableNode.b of a
 * ScrollableNode. Id 1 joins the label "Callback - onOpenPrivacySheet: " with the captured String
 * through c_2.b. Any other id returns zm.e_2.f of a DeviceInfoSource's field a.
 */
package androidx.compose.foundation.gestures;

import androidx.browser.trusted.c_2;

import kp.DeviceInfoSource;

public final class ScrollableNodeSupplier implements j30.a_2 {
    public final int id;
    public final Object captured;

    public ScrollableNodeSupplier(Object obj, int i) {
        this.id = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ScrollableNode.b((ScrollableNode) this.captured);
            case 1:
                return c_2.b("Callback - onOpenPrivacySheet: ", (String) this.captured);
            default:
                return zm.e_2.f(((DeviceInfoSource) this.captured).a);
        }
    }
}
