/*
 * Guava Function that casts its input to o and returns what m.a gives for it.
 */
package app.markup;

import com.adsurge.adn.a.m;
import com.adsurge.adn.a.o;
import com.google.common.base.Function;

public final class MarkupConverter implements Function {

    @Override
    public final Object apply(final Object document) {
        return m.a((o) document);
    }

}
