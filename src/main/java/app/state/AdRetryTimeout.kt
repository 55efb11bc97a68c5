/*
 * Declares the three calls a retry timer needs: set the list of delays, take the next delay, and
 * start over.
 */
package app.state

/**
 * The delays between an ad format's load attempts: each failure waits the next delay of the
 * strategy, and a success starts it over.
 */
internal interface AdRetryTimeout {

    fun setStrategy(value: List<Long>)

    fun nextDelay(): Long

    fun reset()
}
