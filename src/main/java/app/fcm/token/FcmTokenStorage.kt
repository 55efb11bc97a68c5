/*
 * Exposes the FCM token as a string preference under a fixed key in its own named preferences
 * file, using the primary coroutine scope.
 */
package app.fcm.token

import android.content.Context
import app.scopes3.CoroutineScopes
import app.sharedprefs.PreferenceStoreImpl
import app.sharedprefs.openPreferences

internal class FcmTokenStorage(context: Context) {

    val token = PreferenceStoreImpl(
        openPreferences(context, "com.lorrafen.fcm.FCM_SETTINGS"),
        CoroutineScopes.primaryScope,
    ).getString(KEY, "")

    private companion object {
        const val KEY = "fcm_token"
    }
}
