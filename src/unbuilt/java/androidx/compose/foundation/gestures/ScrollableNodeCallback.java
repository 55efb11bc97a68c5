/*
 * Acts on the object captured at construction, with the branch chosen by id. Id 0 returns
 * ScrollableNode.e of a ScrollableNode. Id 1 calls a on the captured b_2's field k with its field
 * j, then calls its i with a_3.a, and returns u20.i0_2.a. Id 2 joins the label "Callback - onOpen:
 * " with the captured String through c_2.b. Any other id returns zm.e_2.g of a DeviceInfoSource's
 * field a.
 */
package androidx.compose.foundation.gestures;

import androidx.browser.trusted.c_2;

import kp.DeviceInfoSource;

public final class ScrollableNodeCallback implements j30.a_2 {
    public final int id;
    public final Object captured;

    public ScrollableNodeCallback(Object obj, int i) {
        this.id = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ScrollableNode.e((ScrollableNode) this.captured);
            case 1:
                {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2 companionAd = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2) this.captured;
                    companionAd.k.a(companionAd.j);
                    companionAd.i(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2.a_3.a);
                    return u20.i0_2.a;
                }
            case 2:
                return c_2.b("Callback - onOpen: ", (String) this.captured);
            default:
                return zm.e_2.g(((DeviceInfoSource) this.captured).a);
        }
    }
}
