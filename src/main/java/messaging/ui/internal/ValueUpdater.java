package messaging.ui.internal;

/**
 * @param <T> The type of value passed to {@link #update(Object)}
 */
public interface ValueUpdater<T> {
    /**
     * Pushes a new value into the implementer.
     */
    void update(T value);
}
