/*
 * Bundles the SDK's settings with a renderer whose lambda reads configFlow.value each time it
 * runs, so it always sees the latest config. Storage is created from the context on first access.
 */
package sdk.config

import android.content.Context
import app.analytics2.EventParamsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import remoteconfig.ConfigValue

class SdkConfig(
    context: Context,
    val baseUrl: String,
    val cacheDir: String,
    val scope: CoroutineScope,
    val configFlow: StateFlow<ConfigValue>,
) {

    val renderer = EventParamsMapper { configFlow.value }
    val storage: InternalStorage by lazy {
        createStorage(context)
    }

}
