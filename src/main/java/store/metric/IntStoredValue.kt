/*
 * Int-typed stored value, built like the Double variant: the field serves Session, while lazily
 * opened Preferences from the persistent and session relay stores serve the other ttls.
 */
package store.metric

import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStore
import metrics.Result
import metrics.Store

internal class IntStoredValue(
    storage: PreferenceStore,
    sessionRelayStorage: PreferenceStore,
    key: String,
    ttl: StoredValue.Ttl,
    defaultValue: Int,
) : BaseStoredValue<Int>(Store.StoreKey(key, ValueType.TInt), ttl, defaultValue) {
    /**
     * Not opened until getPersistentStore is first called, so a Session value never touches the
     * persistent store.
     */
    val persistentLazy = lazy { storage.getInt(defaultValue, key) }
    val sessionLazy = lazy { sessionRelayStorage.getInt(defaultValue, key) }

    var value: Int = defaultValue

    override fun getPersistentStore(): Preference<Int> = persistentLazy.value

    override fun getSessionStore(): Preference<Int> = sessionLazy.value

    override fun getCurrentValue(): Int = value

    override fun writeValue(value: Int) {
        this.value = value
    }

    /**
     * Same read, add and write as the Double increment; for example a persistent value of 4 with
     * amount -1 stores and publishes 3.
     */
    fun increment(amount: Int) {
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
