/*
 * Implements l.c_2 by handing the given UUID to n_2.c and returning that result unchanged.
 */
package handlers;

import com.adsurge.adn.m.l;
import com.adsurge.adn.m.n_2;

import java.util.UUID;

public final class AdLookup implements l.c_2 {

    @Override
    public final l a(UUID uuid) {
        return n_2.c(uuid);
    }
}
