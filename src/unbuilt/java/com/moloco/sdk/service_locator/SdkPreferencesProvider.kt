/*
 * Creates a PreferencesStore over the app-private preferences file each time it is invoked.
 */
package com.moloco.sdk.service_locator

import android.content.Context
import com.moloco.sdk.internal.android_context.AndroidContextProvider
import com.moloco.sdk.internal.services.PreferencesStore

/**
 * SdkPreferences Provider
 * Provides [PreferencesStore], a wrapper around Android's SharedPreferences.
 */
internal class SdkPreferencesProvider() : () -> PreferencesStore {
    /**
     * The !! makes a null preferences object fail right here with a NullPointerException.
     */
    override fun invoke(): PreferencesStore =
        PreferencesStore(
            sharedPreferences = AndroidContextProvider.getContext(null).getSharedPreferences("moloco_sdk_preferences", Context.MODE_PRIVATE)!!
        )
}
