/*
 * Acts on a captured object, with the branch picked by id. Id 0 returns Scrollable2DNode.b of it.
 * Any other id reads its field a as DeviceInfo, passes that through zm.g.a, and returns
 * DeviceInfo.b of the result.
 */
package androidx.compose.foundation.gestures;

import kp.DeviceInfo;

public final class Scrollable2DBlock implements j30.a_2 {
    public final int id;
    public final Object captured;

    public Scrollable2DBlock(Object obj, int i) {
        this.id = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return Scrollable2DNode.b((Scrollable2DNode) this.captured);
            default:
                return DeviceInfo.b(zm.g.a(((DeviceInfo) this.captured).a));
        }
    }
}
