/*
 * Reports banner ad clicks by updating the banner's state to 2.
 */
package app.bidmachine

internal class BannerClickListener(private val banner: BidMachineBannerAd) : av.f() {
    override fun onAdClicked(ad: av.e_2) {
        banner.updateState(2)
    }
}
