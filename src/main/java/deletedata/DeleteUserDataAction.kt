/*
 * Runs as an RxJava Action. If the activity tracker has a current activity, it runs the stop-app
 * path with restart off and blocks until it finishes. It then always sends the delete message.
 */
package deletedata

import app.consent2.ConsentComponent
import app.stop.StopAppManager
import com.lorrafen.unity.UnityMessage
import io.reactivex.rxjava3.functions.Action
import kotlinx.coroutines.runBlocking

/**
 * Deletes the user's data when the consent engine asks for it (through the plug-in's gdprChannel):
 * on the device and on the consent server, with the analytics data, by the engine's deletion path
 * (the app does not restart), and then tells Unity as "EDeleteUserData" to delete the game's own
 * data and to call DeleteUserDataFinished.
 */
class DeleteUserDataAction : Action {
    override fun run() {
        val activity = ConsentComponent.get().consentModule.consentManager.activityTracker.current()
        // With no current activity, the stop-app step is skipped, but the message below is still
        // sent.
        if (activity != null) {
            // runBlocking holds the calling thread until the coroutine body completes, so the
            // message is sent only after scheduleStopApp returns.
            runBlocking {
                StopAppManager.scheduleStopApp(activity, delayRestart = false, restartApp = false)
            }
        }
        UnityMessage("EDeleteUserData").send()
    }
}
