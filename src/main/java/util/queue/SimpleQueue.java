/*
 * A minimal queue contract: insert, remove (which may throw), an emptiness test and clear.
 */
package util.queue;

public interface SimpleQueue<T> {


    boolean offer(T value);

    
    T poll() throws Exception;

    boolean isEmpty();

    void clear();

}
