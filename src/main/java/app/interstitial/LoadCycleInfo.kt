package app.interstitial

import loadprogress.LoadProgress

/**
 * What the load cycle of [adUnitId] does.
 */
internal data class LoadCycleInfo(val adUnitId: String, val progress: LoadProgress)
