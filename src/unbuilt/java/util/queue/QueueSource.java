/*
 * Supplies a Source of elements of type T through a single getter.
 */
package util.queue;

public interface QueueSource<T> {
    source.Source<T> getQueue();
}
