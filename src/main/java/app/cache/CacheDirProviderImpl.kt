/*
 * Reads the app's cache directory from the Context on DispatcherHolder's dispatcher, so the caller
 * suspends until the lookup returns.
 */
package app.cache

import android.content.Context
import app.receivers.DispatcherHolder
import java.io.File
import kotlinx.coroutines.withContext

internal class CacheDirProviderImpl(private val context: Context) {
    suspend fun getCacheDir(): File = withContext(DispatcherHolder.dispatcher) {
        context.cacheDir
    }
}
