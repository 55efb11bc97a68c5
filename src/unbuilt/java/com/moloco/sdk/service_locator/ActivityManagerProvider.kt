/*
 * Supplies the ActivityManager system service as a zero-argument function, so callers can fetch it
 * on demand.
 */
package com.moloco.sdk.service_locator

import android.app.ActivityManager
import android.content.Context
import com.moloco.sdk.internal.android_context.AndroidContextProvider

/**
 * ActivityManager Provider
 * Provides the [ActivityManager] system service.
 */
internal class ActivityManagerProvider : () -> ActivityManager {

    /**
     * Each call looks the service up again from the shared context, and the cast throws if none is
     * returned.
     */
    override fun invoke(): ActivityManager =
        AndroidContextProvider.getContext(null).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

}
