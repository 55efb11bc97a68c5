/*
 * Wraps System.currentTimeMillis so that callers read the time from a Clock they are given.
 */
package clock

/**
 * The wall clock, in milliseconds since the epoch.
 */
class Clock {
    fun now(): Long = System.currentTimeMillis()
}
