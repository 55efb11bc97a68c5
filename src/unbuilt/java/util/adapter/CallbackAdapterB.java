/*
 * Callback that casts each argument to y_2.c_2 and passes it to the static n_2.b.
 */
package util.adapter;

import com.adsurge.adn.a.y_2;

public final class CallbackAdapterB implements com.adsurge.adn.d.o.a_2 {
    @Override // com.adsurge.adn.d.o.a_2
    public final void a(Object obj) {
        com.adsurge.adn.j.n_2.b((y_2.c_2) obj);
    }
}
