/*
 * Holds how far a seek may land before and after the requested position, and resolves a seek to
 * one of two sync points inside that window. The constructor requires both tolerances to be
 * non-negative.
 */
package media;

import androidx.annotation.Nullable;

import util.Assertions;
import util.Util;

public final class SeekParameters {
    public static final SeekParameters EXACT;
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    static {
        SeekParameters exact = new SeekParameters(0L, 0L);
        new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
        new SeekParameters(Long.MAX_VALUE, 0L);
        new SeekParameters(0L, Long.MAX_VALUE);
        // EXACT uses zero tolerance on both sides, so seeks resolve to the requested position.
        EXACT = exact;
    }

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        Assertions.checkArgument(toleranceBeforeUs >= 0);
        Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public final long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
        long toleranceBefore = this.toleranceBeforeUs;
        long toleranceAfter = this.toleranceAfterUs;
        // With zero tolerance on both sides the sync points are ignored and the exact position is
        // kept.
        if (toleranceBefore == 0 && toleranceAfter == 0) {
            return positionUs;
        }
        int sdkInt = Util.SDK_INT;
        // saturating subtraction and addition
        long lowerBound = positionUs - toleranceBefore;
        // The sign test detects wraparound. Example: position Long.MIN_VALUE + 5 minus tolerance
        // 10 would wrap to a large positive value, so the bound is clamped to Long.MIN_VALUE.
        if (((toleranceBefore ^ positionUs) & (positionUs ^ lowerBound)) < 0) {
            lowerBound = Long.MIN_VALUE;
        }
        long upperBound = positionUs + toleranceAfter;
        if (((positionUs ^ upperBound) & (toleranceAfter ^ upperBound)) < 0) {
            upperBound = Long.MAX_VALUE;
        }
        boolean firstInRange = lowerBound <= firstSyncUs && firstSyncUs <= upperBound;
        boolean secondInRange = lowerBound <= secondSyncUs && secondSyncUs <= upperBound;
        // If both sync points are in range, the one closer to the position wins, with ties going
        // to the first; otherwise whichever one is in range is used; if neither is, lowerBound is
        // returned. Example: position 1000, tolerances 300 and 300, syncs 800 and 1100 give range
        // 700..1300 and distances 200 and 100, so 1100 is chosen.
        return (firstInRange && secondInRange) ? Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs) ? firstSyncUs : secondSyncUs : firstInRange ? firstSyncUs : secondInRange ? secondSyncUs : lowerBound;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        Class<?> cls2 = getClass();
        if (cls != cls2) {
            return false;
        }
        SeekParameters seekParameters = (SeekParameters) obj;
        return this.toleranceBeforeUs == seekParameters.toleranceBeforeUs && this.toleranceAfterUs == seekParameters.toleranceAfterUs;
    }

    @Override
    public final int hashCode() {
        // Only the low 32 bits of each tolerance feed the hash, combined as before * 31 + after,
        // so equal parameters always hash equally.
        return ((int) this.toleranceAfterUs) + (((int) this.toleranceBeforeUs) * 31);
    }
}
