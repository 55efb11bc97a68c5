/*
 * Double-typed stored value: a plain field backs Session values, and two lazily created
 * Preferences from the persistent and session relay stores back the other ttls, each opened under
 * the same key with defaultValue.
 */
package store.metric

import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStore
import metrics.Result
import metrics.Store

internal class DoubleStoredValue(
    storage: PreferenceStore,
    sessionRelayStorage: PreferenceStore,
    key: String,
    ttl: StoredValue.Ttl,
    defaultValue: Double,
) : BaseStoredValue<Double>(Store.StoreKey(key, ValueType.TDouble), ttl, defaultValue) {
    val persistentLazy = lazy { storage.getDouble(key, defaultValue) }
    val sessionLazy = lazy { sessionRelayStorage.getDouble(key, defaultValue) }

    /**
     * Backing field for Session ttl only; it starts at defaultValue and is set back to it by
     * startSession, reset and delete.
     */
    var value: Double = defaultValue

    override fun getPersistentStore(): Preference<Double> = persistentLazy.value

    override fun getSessionStore(): Preference<Double> = sessionLazy.value

    override fun getCurrentValue(): Double = value

    override fun writeValue(value: Double) {
        this.value = value
    }

    /**
     * Adds amount in the store chosen by ttl and publishes the sum; the Preference cases read,
     * write get() + amount, then read again, so a stored 1.5 with amount 2.0 publishes 3.5.
     */
    fun increment(amount: Double) {
        @Suppress("UnnecessaryVariable")
        val incrementedValue = when (ttl) {
            StoredValue.Ttl.Session -> {
                value += amount
                value
            }
            StoredValue.Ttl.SessionNs -> {
                getSessionStore().run {
                    set(get() + amount)
                    get()
                }
            }
            StoredValue.Ttl.Infinite,
            StoredValue.Ttl.Lifetime,
            -> {
                getPersistentStore().run {
                    set(get() + amount)
                    get()
                }
            }
        }
        stateFlow.value = Result(incrementedValue, null, null)
    }
}
