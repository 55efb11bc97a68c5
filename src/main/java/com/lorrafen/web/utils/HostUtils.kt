package com.lorrafen.web.utils

import android.content.Context

/**
 * The addresses of the SDK's servers.
 */
object HostUtils {

    /**
     * Where the personalised delay between interstitials is asked for (beside the config).
     */
    @Suppress("UNUSED_PARAMETER")
    fun getInterstitialMlUrl(context: Context): String = "https://cfg.example/api/v2/ml"
}
