/*
 * JvmField exposes the shared no-op instance to Java as a static field.
 */
package wk

/**
 * Callbacks of an area tracker; [DEFAULT] has none to make.
 */
interface AreaTrackerCallbacks {
    companion object {
        @JvmField
        val DEFAULT = object : AreaTrackerCallbacks {}
    }
}
