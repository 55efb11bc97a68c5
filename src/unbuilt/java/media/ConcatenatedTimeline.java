/*
 * Presents several child timelines as one timeline. Global window and period indices are mapped to
 * a child and a local index by binary search over per-child start offsets. Uids are built as Pairs
 * of the child uid and the child-local uid. Children are ordered by the ShuffleOrder when shuffle
 * mode is on and by index otherwise, and empty children are skipped when moving between windows.
 * Every Timeline override casts this to ConcatenatedTimelineImpl, where, judging by their use,
 * periodOffsets holds each child's first window index and windowOffsets each child's first period
 * index.
 */
package media;

import android.util.Pair;

import common.Timeline;
import source.ShuffleOrder;
import util.Util;

public abstract class ConcatenatedTimeline extends Timeline {
    public static final int ZERO_INDEX = 0;
    /**
     * Taken from the shuffle order's length, so the shuffle order must cover exactly the child
     * timelines; this count also bounds the unshuffled stepping in getNextWindowIndex.
     */
    public final int childCount;
    public final ShuffleOrder shuffleOrder;

    public ConcatenatedTimeline(ShuffleOrder shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        int firstWindowIndex;
        // With no children there is no window, and -1 serves as the "none" index throughout this
        // class.
        if (this.childCount == 0) {
            return -1;
        }
        if (shuffleModeEnabled) {
            firstWindowIndex = this.shuffleOrder.getFirstIndex();
        } else {
            firstWindowIndex = 0;
        }
        // Skips empty children in play order until one has windows. Running off the end of the
        // order means every child is empty.
        while (((ConcatenatedTimelineImpl) this).timelines[firstWindowIndex].isEmpty()) {
            firstWindowIndex = getNextWindowIndex(firstWindowIndex, shuffleModeEnabled);
            if (firstWindowIndex == -1) {
                return -1;
            }
        }
        int[] offsets = ((ConcatenatedTimelineImpl) this).periodOffsets;
        // Converts the child's first window to a global index by adding the child's window start
        // offset.
        return ((ConcatenatedTimelineImpl) this).timelines[firstWindowIndex].getFirstWindowIndex(shuffleModeEnabled) + offsets[firstWindowIndex];
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Accepts only Pair(child uid, child period uid), the form getPeriod builds. Any other
        // object, an unknown child, or a period the child lacks gives -1.
        if (obj instanceof Pair) {
            Pair pair = (Pair) obj;
            Object childUid = pair.first;
            Object periodUid = pair.second;
            ConcatenatedTimelineImpl concatenatedTimelineImpl = (ConcatenatedTimelineImpl) this;
            Integer childIndexValue = concatenatedTimelineImpl.childIndexByUid.get(childUid);
            int childIndex = childIndexValue == null ? -1 : childIndexValue.intValue();
            if (childIndex != -1) {
                int periodIndex = concatenatedTimelineImpl.timelines[childIndex].getIndexOfPeriod(periodUid);
                if (periodIndex != -1) {
                    // The global period index is the child's first period index plus the child's
                    // local period index.
                    return concatenatedTimelineImpl.windowOffsets[childIndex] + periodIndex;
                }
            }
        }
        return -1;
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        int windowIndex = this.childCount;
        if (windowIndex == 0) {
            return -1;
        }
        ShuffleOrder shuffleOrder = this.shuffleOrder;
        if (shuffleModeEnabled) {
            windowIndex = shuffleOrder.getLastIndex();
        } else {
            windowIndex--;
        }
        // Walks backwards through play order past empty children; without shuffle, the index drops
        // to -1 after child 0.
        while (((ConcatenatedTimelineImpl) this).timelines[windowIndex].isEmpty()) {
            if (shuffleModeEnabled) {
                windowIndex = shuffleOrder.getPreviousIndex(windowIndex);
            } else {
                windowIndex = windowIndex > 0 ? windowIndex - 1 : -1;
            }
            if (windowIndex == -1) {
                return -1;
            }
        }
        return ((ConcatenatedTimelineImpl) this).timelines[windowIndex].getLastWindowIndex(shuffleModeEnabled) + ((ConcatenatedTimelineImpl) this).periodOffsets[windowIndex];
    }

    @Override
    public final int getNextWindowIndexForRepeatMode(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        ConcatenatedTimelineImpl concatenatedTimelineImpl = (ConcatenatedTimelineImpl) this;
        int[] offsets = concatenatedTimelineImpl.periodOffsets;
        // Searching for windowIndex + 1 with non-inclusive flooring finds the last child whose
        // start offset is at most windowIndex, so among empty children sharing an offset it picks
        // the non-empty one after them. Example: children with 2, 0 and 3 windows have offsets 0,
        // 2, 2; for window 2 the search for 3 lands on child 2, at local window 0.
        int childIndex = Util.binarySearchFloor(offsets, windowIndex + 1, false, false);
        int childOffset = offsets[childIndex];
        Timeline[] timelines = concatenatedTimelineImpl.timelines;
        // Repeat mode 2 is passed to the child as 0 so the child does not wrap within itself;
        // wrapping is applied across the whole concatenation below. Other modes are passed
        // unchanged.
        int nextInChild = timelines[childIndex].getNextWindowIndexForRepeatMode(windowIndex - childOffset, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (nextInChild != -1) {
            return childOffset + nextInChild;
        }
        // The child has no next window, so step to the next non-empty child in play order.
        // Example: with offsets 0, 2, 2, window 1 ends child 0, empty child 1 is skipped, and
        // child 2's first window gives 0 + 2 = global 2.
        int nextWindowIndex = getNextWindowIndex(childIndex, shuffleModeEnabled);
        while (nextWindowIndex != -1 && timelines[nextWindowIndex].isEmpty()) {
            nextWindowIndex = getNextWindowIndex(nextWindowIndex, shuffleModeEnabled);
        }
        if (nextWindowIndex != -1) {
            return timelines[nextWindowIndex].getFirstWindowIndex(shuffleModeEnabled) + offsets[nextWindowIndex];
        }
        // repeat mode 2 wraps around to the first window
        if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        ConcatenatedTimelineImpl concatenatedTimelineImpl = (ConcatenatedTimelineImpl) this;
        int[] offsets = concatenatedTimelineImpl.windowOffsets;
        // Periods are located with the period start offsets; the child's window start offset then
        // shifts period.windowIndex into global terms.
        int childIndex = Util.binarySearchFloor(offsets, periodIndex + 1, false, false);
        int windowOffset = concatenatedTimelineImpl.periodOffsets[childIndex];
        int periodOffset = offsets[childIndex];
        concatenatedTimelineImpl.timelines[childIndex].getPeriod(periodIndex - periodOffset, period, setIds);
        period.windowIndex += windowOffset;
        // The uid is wrapped as Pair(child uid, period uid) only when ids are requested; that is
        // the form getIndexOfPeriod and getPeriodByUid expect. getClass() throws if the child left
        // the uid null.
        if (setIds) {
            Object childUid = concatenatedTimelineImpl.uids[childIndex];
            Object periodUid = period.uid;
            periodUid.getClass();
            period.uid = Pair.create(childUid, periodUid);
        }
        return period;
    }

    @Override
    public final Period getPeriodByUid(Object obj, Period period) {
        // Requires a Pair uid taken from this timeline. An unknown child uid becomes -1, and the
        // array read below then throws ArrayIndexOutOfBoundsException.
        Pair pair = (Pair) obj;
        Object childUid = pair.first;
        Object periodUid = pair.second;
        ConcatenatedTimelineImpl concatenatedTimelineImpl = (ConcatenatedTimelineImpl) this;
        Integer childIndexValue = concatenatedTimelineImpl.childIndexByUid.get(childUid);
        if (childIndexValue == null) {
            childIndexValue = -1;
        }
        int childIndex = childIndexValue.intValue();
        int windowOffset = concatenatedTimelineImpl.periodOffsets[childIndex];
        concatenatedTimelineImpl.timelines[childIndex].getPeriodByUid(periodUid, period);
        period.windowIndex += windowOffset;
        // The child wrote its own local uid, so the composite uid the caller passed is put back.
        period.uid = obj;
        return period;
    }

    @Override
    public final int getPreviousWindowIndexForRepeatMode(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        ConcatenatedTimelineImpl concatenatedTimelineImpl = (ConcatenatedTimelineImpl) this;
        int[] offsets = concatenatedTimelineImpl.periodOffsets;
        int childIndex = Util.binarySearchFloor(offsets, windowIndex + 1, false, false);
        int childOffset = offsets[childIndex];
        Timeline[] timelines = concatenatedTimelineImpl.timelines;
        // Mirrors the next-window logic: repeat mode 2 is passed to the child as 0, and a hit is
        // shifted by the child's window start offset.
        int previousInChild = timelines[childIndex].getPreviousWindowIndexForRepeatMode(windowIndex - childOffset, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (previousInChild != -1) {
            return childOffset + previousInChild;
        }
        ShuffleOrder shuffleOrder = this.shuffleOrder;
        // Steps to the previous child in play order, then past empty ones; without shuffle,
        // stepping below child 0 yields -1.
        if (shuffleModeEnabled) {
            childIndex = shuffleOrder.getPreviousIndex(childIndex);
        } else if (childIndex > 0) {
            childIndex--;
        } else {
            childIndex = -1;
        }
        while (childIndex != -1 && timelines[childIndex].isEmpty()) {
            if (shuffleModeEnabled) {
                childIndex = shuffleOrder.getPreviousIndex(childIndex);
                continue;
            }
            if (childIndex > 0) {
                childIndex--;
                continue;
            }
            childIndex = -1;
        }
        if (childIndex != -1) {
            // Returns the found child's last window, shifted into global terms by that child's
            // window start offset.
            return timelines[childIndex].getLastWindowIndex(shuffleModeEnabled) + offsets[childIndex];
        }
        // repeat mode 2 wraps around to the last window
        if (repeatMode == 2) {
            return getLastWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        ConcatenatedTimelineImpl concatenatedTimelineImpl = (ConcatenatedTimelineImpl) this;
        int[] offsets = concatenatedTimelineImpl.windowOffsets;
        // Builds the same Pair form that getPeriod produces with ids, without filling a Period.
        int childIndex = Util.binarySearchFloor(offsets, periodIndex + 1, false, false);
        return Pair.create(concatenatedTimelineImpl.uids[childIndex], concatenatedTimelineImpl.timelines[childIndex].getUidOfPeriod(periodIndex - offsets[childIndex]));
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        ConcatenatedTimelineImpl concatenatedTimelineImpl = (ConcatenatedTimelineImpl) this;
        int[] offsets = concatenatedTimelineImpl.periodOffsets;
        int childIndex = Util.binarySearchFloor(offsets, windowIndex + 1, false, false);
        int windowOffset = offsets[childIndex];
        int periodOffset = concatenatedTimelineImpl.windowOffsets[childIndex];
        concatenatedTimelineImpl.timelines[childIndex].getWindow(windowIndex - windowOffset, window, defaultPositionProjectionUs);
        Object uid = concatenatedTimelineImpl.uids[childIndex];
        // A child window carrying the single-window placeholder uid is identified by the child uid
        // alone; any other window uid is paired with the child uid.
        if (!Window.SINGLE_WINDOW_UID.equals(window.uid)) {
            uid = Pair.create(uid, window.uid);
        }
        window.uid = uid;
        // The window's period range is shifted by the child's first period index so it points at
        // global periods.
        window.firstPeriodIndex += periodOffset;
        window.lastPeriodIndex += periodOffset;
        return window;
    }

    /**
     * Steps between children, and the argument is a child index. With shuffle it takes the shuffle
     * order's next index; otherwise it returns index + 1 up to the last child, then -1.
     */
    public final int getNextWindowIndex(int windowIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return this.shuffleOrder.getNextIndex(windowIndex);
        }
        if (windowIndex < this.childCount - 1) {
            return windowIndex + 1;
        }
        return -1;
    }
}
