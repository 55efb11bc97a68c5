/*
 * Builds a new InitService2 on each call by joining the init action held by InitLocator with a
 * cache kept in private SharedPreferences. Cache work and the service's external scope both run on
 * the IO dispatcher.
 */
package com.moloco.sdk.service_locator

import android.content.Context
import com.moloco.sdk.internal.android_context.AndroidContextProvider
import com.moloco.sdk.internal.services.init.InitAction
import com.moloco.sdk.internal.services.init.InitCache
import com.moloco.sdk.internal.services.init.InitService2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * InitServiceProvider
 * Provides [InitService2] implementation.
 */
internal class InitServiceProvider : () -> InitService2 {
    override fun invoke(): InitService2 {
        // The cast throws unless the locator's service is an InitAction.
        val initAction = InitLocator.initService.value as InitAction
        // MODE_PRIVATE keeps this cache file readable only by the app itself.
        val prefs = AndroidContextProvider.getContext(null).getSharedPreferences("moloco_sdk_init_cache", Context.MODE_PRIVATE)
        val initCache = InitCache(
            sharedPreferences = prefs,
            coroutineContext = Dispatchers.IO,
        )
        // SupervisorJob stops one failed child coroutine from cancelling its siblings, and each
        // call makes its own scope.
        return InitService2(
            initAction = initAction,
            initCache = initCache,
            externalScopeCoroutineContext = CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
    }
}
