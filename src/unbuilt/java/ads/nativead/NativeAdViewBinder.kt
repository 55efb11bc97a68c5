/*
 * Fills a NativeAdView from a NativeAd using a fixed template layout, and registers each child
 * view it finds on the ad view. A child missing from the layout is skipped, because each lookup is
 * null-checked and then left unassigned. Subclasses must call through to m, as @CallSuper
 * enforces, so that these assets are still bound when the subclass adds its own.
 */
package ads.nativead

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.widget.TextViewCompat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.bidmachine.g2

open class NativeAdViewBinder : g2() {

    override fun l(): Int = R.layout.cas_template_native_ad

    @CallSuper
    override fun m(nativeAd: NativeAd, view: NativeAdView) {
        val resources = view.context.resources
        // An ad without an icon leaves the view INVISIBLE rather than GONE, so the view still
        // takes up its space in the layout.
        view.iconView = view.findViewById<ImageView>(R.id.ecas_ad_icon)?.apply {
            val icon = nativeAd.icon
            when (icon) {
                null -> visibility = View.INVISIBLE
                else -> {
                    setImageDrawable(icon.drawable)
                    visibility = View.VISIBLE
                }
            }
        }
        view.headlineView = view.findViewById<TextView>(R.id.ecas_ad_headline)?.apply {
            text = nativeAd.headline
        }
        view.bodyView = view.findViewById<TextView>(R.id.ecas_ad_body)?.apply {
            text = nativeAd.body
        }
        view.callToActionView = view.findViewById<Button>(R.id.ecas_ad_cta)?.apply {
            text = nativeAd.callToAction
            // The call-to-action text is sized between the two dimension resources in 1px steps.
            // The sizes are read as pixel values, which matches COMPLEX_UNIT_PX.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                /* textView           = */ this,
                /* autoSizeMinTextSize= */ resources.getDimensionPixelSize(R.dimen.ecas_ad_cta_min_text_size),
                /* autoSizeMaxTextSize= */ resources.getDimensionPixelSize(R.dimen.ecas_ad_cta_max_text_size),
                /* autoSizeStepGranularity= */ 1,
                /* unit= */ TypedValue.COMPLEX_UNIT_PX
            )
        }
    }
}
