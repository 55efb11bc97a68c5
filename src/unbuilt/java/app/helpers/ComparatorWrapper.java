/*
 * Adapts a stored two-argument function to java.util.Comparator; each compare call returns the
 * static helper's result for that function and the two operands.
 */
package app.helpers;

import com.chartboost.sdk.impl.c4_2$a;
import com.chartboost.sdk.impl.c4_2$a$a;

import java.util.Comparator;

import functions.BinaryFunction;

public final class ComparatorWrapper implements Comparator {
    public final BinaryFunction comparator;

    public ComparatorWrapper(c4_2$a$a comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return c4_2$a.a(comparator, obj, obj2);
    }
}
