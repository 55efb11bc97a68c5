/*
 * Implements r_2 by returning whatever the interface's static b() gives.
 */
package net.meldeto;

import com.adsurge.adn.w.n_2;
import com.adsurge.adn.w.r_2;

public final class AdapterProvider implements r_2 {

    @Override
    public final n_2[] a() {
        return r_2.b();
    }

}
