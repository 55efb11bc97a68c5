/*
 * Wraps Thread.activeCount(), which estimates the live threads in the caller's thread group.
 */
package cycledi

/**
 * How many threads the app runs now.
 */
class ThreadCounter {
    fun count(): Int = Thread.activeCount()
}
