package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import app.receivers.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Splash consent activity that owns a coroutine scope which is cancelled in [onDestroy].
 */
public abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    /**
     * SupervisorJob lets one failing child fail without cancelling the others; everything here
     * runs on the main dispatcher.
     */
    public val onDestroyScope = CoroutineScope(SupervisorJob() + DispatcherHolder.main)

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no launched work runs against a destroyed activity.
        onDestroyScope.cancel()
        super.onDestroy()
    }
}
