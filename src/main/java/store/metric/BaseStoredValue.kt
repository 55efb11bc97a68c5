/*
 * Keeps one typed metric value whose backing place depends on its Ttl: a subclass field for
 * Session, the session relay Preference for SessionNs, and the persistent Preference for Infinite
 * and Lifetime. Subclasses supply those two stores and the field accessors. Every read in result()
 * and every write in setValue2, reset, delete and startSession goes through the same switch on
 * ttl. The stateFlow holds the current Result for observers, and setValue2, reset, startSession
 * and persist push each new value into it after writing.
 */
package store.metric

import android.content.SharedPreferences
import app.sharedprefs.Preference
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.Result
import metrics.Store
import store.metric.StoredValue.Ttl

/**
 * Value kept in memory for [Ttl.Session], in the session relay store for [Ttl.SessionNs]
 * and in the persistent store for [Ttl.Infinite] and [Ttl.Lifetime].
 */
abstract class BaseStoredValue<R : Any>(
    override val id: Store.StoreKey,
    val ttl: Ttl,
    val defaultValue: R,
) : StoredValue<R> {
    /**
     * Created on first access and seeded from result(), so the first observer sees what the store
     * holds at that moment rather than defaultValue.
     */
    val stateFlow: MutableStateFlow<Result<R>> by lazy { MutableStateFlow(result()) }

    abstract fun getPersistentStore(): Preference<R>
    abstract fun getSessionStore(): Preference<R>
    abstract fun getCurrentValue(): R
    abstract fun writeValue(value: R)

    override fun result(): Result<R> {
        val value = when (ttl) {
            Ttl.Session -> getCurrentValue()
            Ttl.SessionNs -> getSessionStore().get()
            Ttl.Infinite -> getPersistentStore().get()
            Ttl.Lifetime -> getPersistentStore().get()
        }
        return Result(value, null, null)
    }

    /**
     * Only SessionNs values act here: the session relay entry is rewritten to defaultValue through
     * the caller's editor, so committing or applying the change is left to the caller.
     */
    override fun persist(editor: SharedPreferences.Editor) {
        if (ttl == Ttl.SessionNs) {
            getSessionStore().write(editor, defaultValue)
            stateFlow.value = Result(defaultValue, null, null)
        }
    }

    override fun observe(): MutableStateFlow<Result<R>> = stateFlow

    override fun startSession() {
        if (ttl == Ttl.Session) {
            writeValue(defaultValue)
            stateFlow.value = result()
        }
    }

    override fun delete() {
        when (ttl) {
            Ttl.Session -> writeValue(defaultValue)
            Ttl.SessionNs -> getSessionStore().delete()
            Ttl.Infinite,
            Ttl.Lifetime,
            -> getPersistentStore().delete()
        }
    }

    /**
     * Writes to the store chosen by ttl, then publishes the value as given, without reading it
     * back from the store.
     */
    fun setValue2(value: R) {
        when (ttl) {
            Ttl.Session -> writeValue(value)
            Ttl.SessionNs -> getSessionStore().set(value)
            Ttl.Infinite,
            Ttl.Lifetime,
            -> getPersistentStore().set(value)
        }
        stateFlow.value = Result(value, null, null)
    }

    override fun reset() {
        when (ttl) {
            Ttl.Infinite -> {
                getPersistentStore().delete()
                stateFlow.value = Result(defaultValue, null, null)
            }
            Ttl.Session -> {
                writeValue(defaultValue)
                stateFlow.value = Result(defaultValue, null, null)
            }
            Ttl.SessionNs -> {
                getSessionStore().delete()
                stateFlow.value = Result(defaultValue, null, null)
            }
            // Lifetime values survive a reset
            Ttl.Lifetime -> {}
        }
    }
}
