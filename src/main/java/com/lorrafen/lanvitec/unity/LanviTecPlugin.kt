package com.lorrafen.lanvitec.unity

import app.bratazo.sendCallback
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityReflection
import lanvitec.LanviTecApi
import lanvitec.LanviTecImpl
import kotlinx.coroutines.launch
import promo.InterstitialListener
import rewarded.AnalyticsCallback
import coroutines2.CoroutineScopes

@UnityCallable
object LanviTecPlugin {

    /**
     * This is resolved on the first Unity call, so LanviTecImpl.holder must already be set up by
     * then.
     */
    private val controller: LanviTecApi by lazy { LanviTecImpl.holder.get() }

    @UnityCallable
    @JvmStatic
    fun LanviTecInit() {
        // nothing here
    }

    @UnityCallable
    @JvmStatic
    fun LanviTecShow(): Boolean {
        // Returns false when there is no interstitial or no Unity activity. The listener is set
        // before show() so the "shown" event is not missed.
        return controller.interstitial()?.let { interstitial ->
            val activity = UnityReflection.getUnityActivity()
            if (activity != null) {
                interstitial.listener = object : InterstitialListener {

                    override fun onShow() {
                        sendEvent("shown")
                    }

                    override fun onClose() {
                        sendEvent("closed")
                    }
                }
                // This returns from LanviTecShow itself, not only from the let block.
                return interstitial.show(activity)
            }
            false
        } ?: false
    }

    @UnityCallable
    @JvmStatic
    fun LanviTecShowRewarded(): Boolean {
        return controller.rewarded()?.let { rewarded ->
            val activity = UnityReflection.getUnityActivity()
            if (activity != null) {
                // The callback is registered before show(), so every event is reported, including
                // "reward".
                rewarded.callback(object : AnalyticsCallback {

                    override fun onShow() {
                        sendEvent("shown")
                    }

                    override fun onReward() {
                        sendEvent("reward")
                    }

                    override fun onClose() {
                        sendEvent("closed")
                    }
                })
                return rewarded.show(activity)
            }
            false
        } ?: false
    }

    /**
     * Sends an event to the Unity side on the Unity single dispatcher.
     * @param name - Event name to send
     */
    private fun sendEvent(name: String) {
        // Listener callbacks may come from any thread. Sending always goes through Unity's single
        // dispatcher instead.
        CoroutineScopes.scope.launch(UnityDispatchers.single) {
            sendCallback(name)
        }
    }
}
