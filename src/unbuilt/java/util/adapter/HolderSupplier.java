/*
 * Guava Supplier that builds a new h_2 on every get, with nothing cached.
 */
package util.adapter;

import com.adsurge.adn.j.h_2;
import com.google.common.base.Supplier;

public final class HolderSupplier implements Supplier {
    @Override
    public final Object get() {
        return new h_2();
    }
}
