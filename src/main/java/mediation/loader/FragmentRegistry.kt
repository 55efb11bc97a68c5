/*
 * Holds a fixed list of ad network fragment class names and turns them into providers the first
 * time fragments is read.
 */
package mediation.loader

import android.content.Context

internal class FragmentRegistry(context: Context) {

    /**
     * The loader filters and maps without sorting, so this order carries into fragments; a name
     * whose class is absent from the build is skipped.
     */
    val classNames: List<String> = listOf(
        "com.lorrafen.ads.fragmentation.ApplovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.MiterixFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.MiniclipFragment",
        "com.lorrafen.ads.fragmentation.BigoAdsFragment",
        "com.lorrafen.ads.fragmentation.ChartBoostFragment",
        "com.lorrafen.ads.fragmentation.SmaatoFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment",
    )

    /**
     * With an initializer function, lazy defaults to synchronized mode, so loading runs once and
     * its result, even an empty list, is cached; the loader keeps the context until then.
     */
    val fragments: List<AdNetworkProvider> by lazy(
        FragmentClassLoader(
            this,
            context
        )
    )

}
