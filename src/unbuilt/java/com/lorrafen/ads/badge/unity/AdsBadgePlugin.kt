package com.lorrafen.ads.badge.unity

import com.lorrafen.ads.badge.AdsBadgeController
import com.lorrafen.ads.badge.log.AdsBadgeLogger
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import com.lorrafen.unity.UnityReflection
import com.lorrafen.unity.UnitySchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.logging.Level

@UnityCallable
object AdsBadgePlugin {

    /**
     * The controller is fetched on first use, so AdsBadgeInit can run before any other entry point
     * touches it.
     */
    private val adsBadgeLazy = lazy { AdsBadgeController.getInstance() }
    private val adsBadge by adsBadgeLazy

    private var badgeSubscription: Disposable? = null

    @UnityCallable
    @JvmStatic
    fun AdsBadgeInit(params: String) {
        val unityParams = UnityParams.parse(params, "couldn't parse init params")
        // Logging level changes only when "logs" is present; otherwise the current level is kept.
        if (unityParams.has("logs")) {
            AdsBadgeLogger.level = if (unityParams.getBoolean("logs")) Level.ALL else Level.OFF
        }
        // Without a Unity activity the controller is not initialized, and no error is raised.
        UnityReflection.getUnityActivity()?.run {
            AdsBadgeController.init(this.application)
        }
    }

    @UnityCallable
    @JvmStatic
    fun AdsBadgeOnGameStart(params: String?) {
        val unityParams = UnityParams.parse(params, "couldn't parse onGameStart params")
        val x = unityParams.getInt("x")
        val y = unityParams.getInt("y")
        adsBadge.start(x, y)
        // Subscribing after start means clicks are forwarded only while a game is running.
        subscribeClicks()
    }

    @UnityCallable
    @JvmStatic
    fun AdsBadgeOnGameEnd() {
        // Clicks are unsubscribed before stop so no click event reaches Unity after the game ends.
        unsubscribeClicks()
        adsBadge.stop()
    }

    @UnityCallable
    @JvmStatic
    fun AdsBadgeOnUserInteraction() {
        adsBadge.onUserInteraction()
    }

    private fun subscribeClicks() {
        // Guards against a second subscription when OnGameStart is called twice without OnGameEnd.
        if (badgeSubscription != null) return

        // Click events are moved onto the Unity scheduler before a message is sent to Unity.
        val clicks = adsBadge.asClickObservable()
            .observeOn(UnitySchedulers.single())

        badgeSubscription = clicks.subscribeBy(
            onError = { AdsBadgeLogger.error("Error received in stream EABadgeClick", it) },
            onNext = { UnityMessage("EABadgeClick").put("reward", it).send() }
        )
    }

    private fun unsubscribeClicks() {
        badgeSubscription?.dispose()
        badgeSubscription = null
    }
}
