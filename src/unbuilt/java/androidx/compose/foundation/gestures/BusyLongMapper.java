/*
 * Casts its argument to Long and forwards it to the static b on
 * MouseWheelScrollingLogic$busyReceive$2$job$1.
 */
package androidx.compose.foundation.gestures;

public final class BusyLongMapper implements j30.l {
    public BusyLongMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return MouseWheelScrollingLogic$busyReceive$2$job$1.b((Long) obj);
    }
}
