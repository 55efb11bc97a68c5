/*
 * Adapts MoPubView as a banner whose reported height and width snap to standard banner sizes. Its
 * ad unit, keywords, user-data keywords, local extras, location and content view accessors are all
 * routed through static u_2 calls rather than the superclass. An AtomicBoolean loading flag,
 * initially false, is exposed to callers.
 */
package com.lorrafen.ads.networks.mopub.mediator.banner

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.View
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.u_2
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
internal class MoPubBannerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : MoPubView(context, null) {

    val loading: AtomicBoolean = AtomicBoolean(false)

    /**
     * Only heights of 49 and 89 are adjusted, up to 50 and 90. For example, super returning 89
     * yields 90, and any other value passes through unchanged.
     */
    override fun getAdHeight(): Int {
        return when (val adHeight = super.getAdHeight()) {
            49 -> 50
            89 -> 90
            else -> adHeight
        }
    }

    /**
     * Width comes from the already adjusted height. A height below 90, such as 50, gives 320, and
     * a height of 90 or more gives 728.
     */
    override fun getAdWidth(): Int {
        return when {
            adHeight < 90 -> 320
            else -> 728
        }
    }

    override fun setAdContentView(view: View?) {
        u_2.r(this, view)
    }

    override fun setAdUnitId(adUnitId: String?) {
        u_2.s(this, adUnitId)
    }

    override fun getAdUnitId(): String? {
        return u_2.b(this)
    }

    override fun getKeywords(): String? {
        return u_2.d(this)
    }

    override fun setKeywords(keywords: String?) {
        u_2.t(this, keywords)
    }

    override fun setLocalExtras(localExtras: Map<String, Any>?) {
        u_2.u(this, localExtras)
    }

    override fun getLocalExtras(): Map<String, Any>? {
        return u_2.e(this)
    }

    override fun getLocation(): Location? {
        return u_2.f(this)
    }

    override fun getUserDataKeywords(): String? {
        return u_2.g(this)
    }

    override fun setUserDataKeywords(userDataKeywords: String?) {
        u_2.v(this, userDataKeywords)
    }

}
