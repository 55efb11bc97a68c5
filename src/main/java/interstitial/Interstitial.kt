/*
 * Declares an interstitial ad's state stream, its loading, showing and playing flags, its
 * impression data and its show call.
 */
package interstitial

import android.app.Activity
import com.lorrafen.ads.Ad
import impression.ImpressionData
import io.reactivex.Observable

/**
 * A loaded interstitial: its states as they change (the codes of InterstitialImpl), and its show.
 */
interface Interstitial : Ad {

    val observable: Observable<Int>

    val isShowing: Boolean

    val isLoading: Boolean

    val isPlaying: Boolean

    fun getImpressionDataOverride(): ImpressionData

    fun isReadyToShow(): Boolean

    /**
     * Returns whether the show went ahead.
     */
    fun show(activity: Activity, placement: String): Boolean
}
