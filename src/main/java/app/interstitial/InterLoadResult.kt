/*
 * Result of showing a load cycle's ad: success with its info, or failure.
 */
package app.interstitial

/**
 * What a show of a load cycle's ad gave.
 */
internal sealed class InterLoadResult {
    class Success(val adInfo: AdSourceInfo) : InterLoadResult()

    object Failed : InterLoadResult()
}
