/*
 * Casts the received object to f.a_2 and calls its a method.
 */
package handlers;

import com.adsurge.adn.d.j;
import com.adsurge.adn.m.f;

public final class ClickAdHandler implements j {

    @Override
    public final void a(Object obj) {
        ((f.a_2) obj).a();
    }
}
