/*
 * Orders rendering phases by their sequence value and delegates the comparison itself to
 * Comparisons.compare.
 */
package app.rendering;

import io.bidmachine.protobuf.rendering.Rendering;

import java.util.Comparator;

import ordering.Comparisons;

public final class PhaseSequenceComparator<T> implements Comparator {

    // Implementation
    @Override
    public final int compare(Object left, Object right) {
        // Both arguments must be Rendering.Phase instances, because anything else throws
        // ClassCastException.
        return Comparisons.compare((((Rendering.Phase) left)).getSequence(), (((Rendering.Phase) right)).getSequence());
    }
}
