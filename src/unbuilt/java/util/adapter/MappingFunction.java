/*
 * Guava Function whose mapping is fixed by kind. A kind of 0 casts the input to M.b_2 and returns
 * M.a of it; any other value casts it to t and returns x_2.b of it.
 */
package util.adapter;

import com.adsurge.adn.j.M;
import com.adsurge.adn.p.t;
import com.google.common.base.Function;

public final class MappingFunction implements Function {
    public final int kind;
    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return M.a((M.b_2) obj);
            default:
                return com.adsurge.adn.p.x_2.b((t) obj);
        }
    }
}
