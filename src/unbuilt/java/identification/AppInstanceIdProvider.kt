/*
 * Supplies the Firebase Analytics app instance ID under a fixed key; building an instance launches
 * a background coroutine that emits defaultId to accessibleEvents.
 */
package identification

import android.content.Context
import app.scopes2.AppScopes
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AppInstanceIdProvider(val context: Context) : BaseLimitedAccessId(KEY) {
    init {
        AppScopes.backgroundScope.launch {
            accessibleEvents.emit(defaultId)
        }
    }

    companion object {
        private const val KEY = "FirebaseAppInstanceId"
    }

    /**
     * A null app instance ID becomes an empty string.
     */
    override suspend fun getId(): String = FirebaseAnalytics.getInstance(context).appInstanceId.await() ?: ""
}
