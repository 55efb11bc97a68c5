/*
 * String-typed stored value with only the storage wiring: a field backs Session values, and lazily
 * opened Preferences serve the other ttls. Unlike the Int and Double variants it has no increment,
 * so updates go through setValue2.
 */
package store.metric

import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStore
import metrics.Store

internal class StringStoredValue(
    storage: PreferenceStore,
    sessionRelayStorage: PreferenceStore,
    key: String,
    ttl: StoredValue.Ttl,
    defaultValue: String,
) : BaseStoredValue<String>(Store.StoreKey(key, ValueType.TString), ttl, defaultValue) {
    val persistentLazy = lazy { storage.getString(key, defaultValue) }
    val sessionLazy = lazy { sessionRelayStorage.getString(key, defaultValue) }

    var value: String = defaultValue

    override fun getPersistentStore(): Preference<String> = persistentLazy.value

    override fun getCurrentValue(): String = value

    override fun getSessionStore(): Preference<String> = sessionLazy.value

    override fun writeValue(value: String) {
        this.value = value
    }
}
