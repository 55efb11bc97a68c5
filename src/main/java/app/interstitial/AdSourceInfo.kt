package app.interstitial

import impression.ImpressionData

/**
 * The controller's name for what is known of a loaded interstitial.
 */
typealias AdSourceInfo = ImpressionData
