package app.interstitial

import cyclestatus.LoadCycleStatus

/**
 * The controller's name for what a load cycle does.
 */
typealias LoadState = LoadCycleStatus
