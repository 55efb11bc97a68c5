package util.collect;

/**
 * Each chunk holds four items plus a link slot. size counts only the items in the last chunk, from
 * 0 to 4.
 */
public final class ChunkedArrayQueue<T> {

    public final Object[] firstChunk = new Object[5];
    public Object[] lastChunk = firstChunk;
    public int size;

    public final void add(T item) {
        int i = size;
        // the last slot of a full chunk links to the next chunk
        if (i == 4) {
            Object[] newChunk = new Object[5];
            lastChunk[4] = newChunk;
            lastChunk = newChunk;
            i = 0;
        }
        lastChunk[i] = item;
        size = i + 1;
    }
}
