/*
 * Combines Handle with a SimpleQueue of Object and adds index resolution.
 */
package util.queue;

public interface IndexedQueue<T> extends handle.Handle, SimpleQueue<Object> {
    int resolveIndex(int index);
}
