/*
 * Declares a stored metric: its key, its current result, persistence into a preferences editor, an
 * observable state, and session and reset hooks.
 */
package store.metric

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import metrics.Result
import metrics.Stateful
import metrics.Store

/**
 * A product metric's value, kept for as long as its [Ttl] says.
 */
interface StoredValue<R : Any> : Stateful<R> {
    val id: Store.StoreKey

    fun result(): Result<R>

    fun persist(editor: SharedPreferences.Editor)

    fun observe(): MutableStateFlow<Result<R>>

    fun startSession()

    fun delete()

    fun reset()

    /**
     * Both Stateful members forward to observe and result, so an implementer supplies only those
     * two.
     */
    override val changes: StateFlow<Result<R>> get() = observe()

    override fun get(): Result<R> = result()

    /**
     * Session: in memory for the session; SessionNs: until the session relay ends; Infinite: until
     * reset; Lifetime: kept through resets too.
     */
    enum class Ttl { Session, SessionNs, Infinite, Lifetime }
}
