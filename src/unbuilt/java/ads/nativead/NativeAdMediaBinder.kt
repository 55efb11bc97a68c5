/*
 * Extends the base native binder with a media view and uses its own layout. After the base binds
 * the icon and text, the media view is hidden if the ad has no media content. Otherwise it is
 * sized by its aspect ratio and the content is attached.
 */
package ads.nativead

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.roundToInt

class NativeAdMediaBinder : NativeAdViewBinder() {

    override fun l(): Int = R.layout.cas_template_native_ad_media

    override fun m(nativeAd: NativeAd, view: NativeAdView) {
        super.m(nativeAd, view)
        view.mediaView = view.findViewById<MediaView>(R.id.ecas_ad_media)?.apply {
            val mediaContent = nativeAd.mediaContent
            when (mediaContent) {
                null -> visibility = View.INVISIBLE
                else -> {
                    // Falls back to a 16:9 ratio when no aspect ratio is known
                    val aspect = (1000f * (nativeAd.mediaContent?.aspectRatio
                        ?: 1.7777778f)).roundToInt()
                    // The ratio is width:height scaled by 1000. For example, an aspect of 1.5
                    // gives "1500:1000", and the fallback gives "1778:1000". The cast throws if
                    // the view's layout params are not ConstraintLayout ones.
                    val params = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        dimensionRatio = "$aspect:1000"
                    }
                    layoutParams = params
                    setMediaContent(mediaContent)
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
