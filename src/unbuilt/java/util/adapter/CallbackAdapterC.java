/*
 * Callback that binds a flag and two y_2.d values when it is built. On each call it passes them,
 * with the argument cast to y_2.c_2, to the static n_2.a. The fields are final, so every call uses
 * the same three values.
 */
package util.adapter;

import com.adsurge.adn.a.y_2;

public final class CallbackAdapterC implements com.adsurge.adn.d.o.a_2 {
    public final int flag;
    public final y_2.d first;
    public final y_2.d second;

    public CallbackAdapterC(y_2.d first, y_2.d second, int flag) {
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override // com.adsurge.adn.d.o.a_2
    public final void a(Object obj) {
        com.adsurge.adn.j.n_2.a(this.flag, this.first, this.second, (y_2.c_2) obj);
    }
}
