/*
 * Open-addressing hash set with linear probing over a power-of-two array. add finds a free slot,
 * ignores duplicates found by equals, and doubles the table when size reaches threshold. removeAt
 * deletes by shifting later entries back so that no probe chain is broken. There is no
 * constructor, so table, mask and threshold must be set before the first add.
 */
package util.collect;

import util.lifecycle.Releasable;

public final class OpenHashSet<T> {

    /**
     * Length must be a power of two for mask to work; empty slots are null.
     */
    public T[] table;
    public int threshold;
    /**
     * Always table length minus one, so that "& mask" wraps an index into range.
     */
    public int mask;
    public int size;

    public final void add(Releasable key) {
        T[] arr = table;
        // Spreads the hash by multiplying by a fixed constant and XOR-ing the high 16 bits into
        // the low bits before masking.
        int hash = key.hashCode() * -1640531527;
        int idx = (hash ^ hash >>> 16) & mask;
        T k = arr[idx];
        // Probes forward from the home slot until it reaches a null slot or an equal element,
        // which stops the add.
        if (k != null) {
            if (k.equals(key)) {
                return;
            }

            while (true) {
                idx = (idx + 1) & mask;
                k = arr[idx];
                if (k == null) {
                    break;
                }
                if (k.equals(key)) {
                    return;
                }
            }
        }
        arr[idx] = (T) key;

        int sz = size + 1;
        size = sz;
        // Growth doubles the length. For example, length 16 with threshold 12 grows to 32 on the
        // 12th add, with mask 31 and threshold 24.
        if (sz >= threshold) {
            arr = table;

            int len = arr.length;
            int newLen = len << 1;
            int newMask = newLen - 1;
            Object[] next = new Object[newLen];

            // Scans the old array downward from its end, skipping nulls, until all sz entries have
            // been moved; each is reinserted by probing in the new array.
            for (; sz != 0; --sz) {
                T i;
                do {
                    --len;
                    i = arr[len];
                } while (i == null);

                int h = i.hashCode() * -1640531527;
                idx = (h ^ h >>> 16) & newMask;
                if (next[idx] != null) {
                    do {
                        idx = (idx + 1) & newMask;
                    } while (next[idx] != null);
                }

                next[idx] = arr[len];
            }

            this.mask = newMask;
            threshold = (int) (newLen * 0.75f);
            table = (T[]) next;
            return;
        }
    }

    /**
     * The caller passes the index of the element to delete, along with the mask and array it lives
     * in. Slot pos is the hole. Each following entry moves into the hole unless its home slot lies
     * cyclically in (pos, idx], and the hole then moves to that entry's old slot. The walk ends at
     * a null slot, which clears the hole. Leaving a gap would end later probes early, so add would
     * miss existing entries and store duplicates.
     */
    public final void removeAt(int idx, int mask, Object[] a) {
        int pos = idx;
        --size;
        while (true) {
            Object item;
            int slot;
            while (true) {
                idx = (idx + 1) & mask;

                item = a[idx];
                if (item == null) {
                    a[pos] = null;
                    return;
                }

                int h = item.hashCode() * -1640531527;
                slot = (h ^ h >>> 16) & mask;
                // pos > idx means the scan has wrapped past the array end. In that case an entry
                // moves only if its home is in (idx, pos].
                if (pos > idx) {
                    if (pos >= slot && slot > idx) {
                        break;
                    }
                } else if (pos >= slot || slot > idx) {
                    break;
                }

            }

            // Example with mask 7: the hole is at 3 and the entry at 4 has home 3. Since 3 <= 3,
            // it moves into slot 3, and 4 becomes the hole.
            a[pos] = item;
            pos = idx;
        }
    }
}
