/*
 * Guava Function that wraps each input, cast to f, in a new c_2.
 */
package util.adapter;

import com.adsurge.adn.d.f;
import com.google.common.base.Function;

public final class WrapperFunction implements Function {
    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        return new com.adsurge.adn.k.c_2((f) obj);
    }
}
