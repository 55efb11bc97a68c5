/*
 * Opens a named shared-preferences file. On first use, it lazily creates a preference store from
 * ProviderFactory, given this object and the scope. savePendingRejection records the timestamp and
 * uid of a pending rejected consent.
 */
package app.provider

import android.content.Context
import android.content.SharedPreferences
import app.sharedprefs.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import sharedpreferences.openSharedPreferences

class PendingConsentStore(
    context: Context,
    scope: CoroutineScope
) {
    val prefs: SharedPreferences = openSharedPreferences(context, "fairfax_prefs")
    val store: PreferenceStore by lazy(ProviderFactory(this, scope))

    fun savePendingRejection(timestamp: Long, uid: String) {
        store.getLongOrNull("pending_rejected_consent_ts").set(timestamp)
        store.getStringOrNull("pending_rejected_consent_uid").set(uid)
    }
}
