/*
 * Declares what the controller needs of a showable interstitial: whether it is showing, its info,
 * a show on an activity for a placement, and its release.
 */
package app.interstitial

import android.app.Activity

/**
 * An interstitial as the controller shows it: one that a load cycle holds, or a cross-promo one.
 */
internal interface AppBaseInterImpl {

    fun isShowing(): Boolean

    fun getAdInfo(): AdSourceInfo

    fun show(activity: Activity, placement: String): Boolean

    fun destroy()
}
