/*
 * Lazily builds one instance with double-checked locking; once it exists, later arguments to get
 * are ignored.
 */
package singleton

/**
 * Holds the one instance of [T], made by [creator] from the argument of the first [get].
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    /**
     * The volatile read skips the lock after creation, and the second check inside the lock stops
     * two racing first calls from both creating an instance.
     */
    fun get(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }

    /**
     * The instance that [get] made; fails before the first [get].
     */
    fun getInstance(): T = requireNotNull(instance) { "${javaClass.name} is not initialized" }
}
