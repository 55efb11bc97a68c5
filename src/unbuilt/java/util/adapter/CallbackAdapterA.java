/*
 * Callback that casts each argument to y_2.c_2 and calls its c method.
 */
package util.adapter;

import com.adsurge.adn.a.y_2;

public final class CallbackAdapterA implements com.adsurge.adn.d.o.a_2 {
    @Override
    public final void a(Object obj) {
        ((y_2.c_2) obj).c();
    }
}
