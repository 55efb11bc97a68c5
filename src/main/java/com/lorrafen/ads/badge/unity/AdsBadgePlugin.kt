/*
 * Exposes the ads badge to Unity as static entry points that take string parameters, and forwards
 * badge clicks back to Unity as messages. Init sets the log level, initializes the badge with the
 * Unity activity's application and feeds each ads badge config it observes into the badge. Game
 * start passes the x and y position and opens the click subscription. Game end closes that
 * subscription before ending the badge. The single stored subscription keeps clicks from being
 * forwarded twice.
 */
package com.lorrafen.ads.badge.unity

import com.lorrafen.ads.badge.AdsBadge
import com.lorrafen.ads.badge.log.AdsBadgeLog
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import com.lorrafen.unity.UnityReflection
import com.lorrafen.unity.UnitySchedulers
import app.coroutines.CoroutineScopes
import config4.Config
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@UnityCallable
object AdsBadgePlugin {

    /**
     * Kept as a Lazy so that getInstance runs on the first use of adsBadge, not when the object
     * loads.
     */
    private val adsBadgeLazy = lazy { AdsBadge.getInstance() }
    private val adsBadge by adsBadgeLazy

    private var badgeSubscription: Disposable? = null

    @UnityCallable
    @JvmStatic
    fun AdsBadgeInit(params: String) {
        val unityParams = UnityParams.parse(params, "couldn't parse init params")
        // Without the logs key the log level is left as it is; true selects ALL and false selects
        // OFF.
        if (unityParams.has("logs")) {
            AdsBadgeLog.setLogLevel(if (unityParams.getBoolean("logs")) Level.ALL else Level.OFF)
        }
        // With no Unity activity, nothing is initialized and no config is observed.
        UnityReflection.getUnityActivity()?.run {
            AdsBadge.init(this.application)
            // The badge's settings are the ads config's badge section, handed on as the config comes.
            (Config.get(this) as Config).observeConfig({ it?.ads?.badgeConfig?.toString() }, true)
                .onEach { AdsBadge.getInstance().updateConfig(it) }
                .launchIn(CoroutineScopes.mainScope)
        }
    }

    @UnityCallable
    @JvmStatic
    fun AdsBadgeOnGameStart(params: String?) {
        val unityParams = UnityParams.parse(params.orEmpty(), "couldn't parse onGameStart params")
        val x = unityParams.getInt("x")
        val y = unityParams.getInt("y")
        adsBadge.onGameStart(x, y)
        subscribeClicks()
    }

    @UnityCallable
    @JvmStatic
    fun AdsBadgeOnGameEnd() {
        unsubscribeClicks()
        adsBadge.onGameEnd()
    }

    @UnityCallable
    @JvmStatic
    fun AdsBadgeOnUserInteraction() {
        adsBadge.onUserInteraction()
    }

    private fun subscribeClicks() {
        // A second game start without a game end in between keeps the existing subscription.
        if (badgeSubscription != null) return

        val clicks = adsBadge.asClickObservable()
            .observeOn(UnitySchedulers.single())

        badgeSubscription = clicks.subscribeBy(
            onError = { AdsBadgeLog.e("Error received in stream EABadgeClick", it) },
            onNext = { UnityMessage("EABadgeClick").put("reward", it).send() }
        )
    }

    private fun unsubscribeClicks() {
        // Clearing the field lets the next game start subscribe again.
        badgeSubscription?.dispose()
        badgeSubscription = null
    }
}
