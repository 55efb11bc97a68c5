/*
 * Adapts a cross-promo campaign to the Rewarded interface. The campaign is shown through its
 * engine show call. A callbacks object turns the shown and closed calls into RewardedImpl state
 * codes, given both as an Rx stream and as a flow.
 */
package lanvitec

import android.app.Activity
import app.lanvitec.LanviTecCampaign
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import impression.ImpressionData
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import rewarded.Rewarded
import session.SessionTracker

/**
 * A cross-promo campaign shown as a rewarded ad; [callbacks] gives its state codes (those of
 * RewardedImpl) as it plays.
 */
internal class LanviTecRewarded(
    override val impressionData: ImpressionData,
    private val listener: LanviTecRewardedCallbacks,
    stateTracker: SessionTracker,
    private val campaign: LanviTecCampaign,
) : Rewarded {

    init {
        // Set before any show, so onClosed can check the session when the ad closes.
        listener.sessionTracker = stateTracker
    }

    val callbacks: Flow<Int> = listener.codes

    override val isShowing: Boolean
        get() = listener.isShowing

    override fun observeState(): Observable<Int> = listener.states

    /**
     * Refuses while this ad is on screen; otherwise the campaign's own show decides.
     */
    override fun show(activity: Activity, placement: String): Boolean =
        !listener.isShowing && campaign.show(activity, listener)

    override fun destroy() {
        // Only clears the showing flag; no state code is sent.
        listener.isShowing = false
    }
}

/**
 * Follows a cross-promo rewarded ad on screen: it plays once shown, and a close within an active
 * session counts as completed.
 */
internal class LanviTecRewardedCallbacks : LanviTecCampaign.Listener {

    val codes = MutableSharedFlow<Int>(extraBufferCapacity = 8)

    /**
     * Starts at IDLE and replays the latest code to each new observer. codes replays nothing, and
     * tryEmit drops a code when 8 are already waiting.
     */
    val states: BehaviorSubject<Int> = BehaviorSubject.createDefault(RewardedImpl.IDLE)

    var sessionTracker: SessionTracker? = null

    @Volatile
    var isShowing = false

    override fun onShown() {
        isShowing = true
        emit(RewardedImpl.PLAYING)
    }

    /**
     * A close in an active session gives COMPLETED then CLOSED; with no tracker or an inactive
     * session, only CLOSED.
     */
    override fun onClosed() {
        isShowing = false
        if (sessionTracker?.isActive() == true) emit(RewardedImpl.COMPLETED)
        emit(RewardedImpl.CLOSED)
    }

    /**
     * Sends each code to both outlets, the Rx subject first.
     */
    private fun emit(code: Int) {
        states.onNext(code)
        codes.tryEmit(code)
    }
}
