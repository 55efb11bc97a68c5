/*
 * Extends the AppLovin MaxAdView with one AtomicBoolean flag, started, that begins false and can
 * be shared across threads.
 */
package com.lorrafen.ads.networks.max.mediator.banner

import android.app.Activity
import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class MaxBannerView(
    adUnitId: String,
    activity: Activity,
) : MaxAdView(adUnitId, activity) {

    val started = AtomicBoolean(false)
}
