/*
 * Implements r_2 by passing through the n_2 array that d.h returns.
 */
package networks;

import com.adsurge.adn.E.d;
import com.adsurge.adn.w.n_2;
import com.adsurge.adn.w.r_2;

public final class NetworkListProvider implements r_2 {

    @Override // com.adsurge.adn.w.r_2
    public final n_2[] a() {
        return d.h();
    }
}
