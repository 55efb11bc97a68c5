/*
 * Each call adds one to the impressionNCounter kept by the shared ValdeRiaPrefs.
 */
package valderia

/**
 * Counts each interstitial impression towards the cross-promo's every-n gap, which a cross-promo
 * impression resets.
 */
internal class InterstitialListener(private val stats: ValdeRiaPrefs) : (Int) -> Unit {
    override fun invoke(impressions: Int) {
        stats.impressionNCounter += 1
    }
}
