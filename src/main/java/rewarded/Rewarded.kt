/*
 * Declares the rewarded ad contract and names the one state code its controller checks.
 */
package rewarded

import android.app.Activity
import com.lorrafen.ads.Ad
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.reactivex.Observable

/**
 * A loaded rewarded ad: its states as they change (the codes of RewardedImpl), and its show.
 */
interface Rewarded : Ad {

    val isShowing: Boolean

    fun observeState(): Observable<Int>

    fun show(activity: Activity, placement: String): Boolean
}

/**
 * The state codes of a rewarded ad that its controller acts on (the states of RewardedImpl).
 */
internal object RewardedCallback {
    /**
     * Taken from RewardedImpl as a compile-time constant, so the two values always agree.
     */
    const val CLOSED = RewardedImpl.CLOSED
}
