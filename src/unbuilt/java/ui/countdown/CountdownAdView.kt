/*
 * Ad component whose content view is a circular progress timer; its finish callback dispatches
 * OnComplete asynchronously. startCountdown parses a duration string, resets the timer's state and
 * restarts its animation. pause and release both clear the running flag and cancel and unpost any
 * pending tick runnable. Only release also detaches the finish listener. onShown is delegated to
 * CountdownShowHandler.
 */
package ui.countdown

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.View

import jaldanex.AdController

import app.ads.AdEventType
import app.ads.TransitionConfig
import app.config.SdkConfig
import app.events.EventDispatcher
import app.safety.SafeRunner
import app.tasks.CancellableTask
import app.threading.MainThread
import app.util.ValueType
import app.view.CircularProgressView

import io.bidmachine.g2

import ui.base.BaseAdComponent

class CountdownAdView(
    context: android.content.Context,
    assetsHolder: Any,
    repository: app.util.ValueType,
    transitionConfig: TransitionConfig,
    controllerCallbacks: AdController.Callbacks,
    eventDispatcher: EventDispatcher,
    sdkConfig: SdkConfig
) : BaseAdComponent(context, assetsHolder, repository, transitionConfig, controllerCallbacks, eventDispatcher, sdkConfig) {

    private val timerView: CircularProgressView

    init {
        val view = CircularProgressView(context)
        view.listener = TimerListener()
        timerView = view
    }

    /**
     * Declared inner so it can reach the component's eventDispatcher when the timer finishes.
     */
    private inner class TimerListener : CircularProgressView.OnFinishListener {
        override fun onFinished() {
            eventDispatcher.dispatchAsync(AdEventType.OnComplete)
        }
    }

    override fun onShown() {
        CountdownShowHandler.handleShown(this)
    }

    override fun startCountdown(duration: String) {
        // Blank or non-integer input such as "5s" becomes null. "5000" parses to 5000, which is
        // passed unchanged as durationMs.
        val timeValue = if (!TextUtils.isEmpty(duration)) {
            try {
                duration.toInt()
            } catch (e: Exception) {
                null
            }
        } else null

        // On a bad duration the call logs and returns, leaving the timer's current state
        // untouched.
        if (timeValue == null) {
            g2.e(null, "Can't obtain time to start", true)
            return
        }

        val view = timerView
        val durationMs = timeValue.toLong()
        view.setDuration(durationMs)
        // Clears the finish flag and elapsed time and sets the tick baseline to now, so the
        // restarted animation measures from this call rather than from earlier progress.
        view.finished.set(false)
        view.timing.elapsedMs = 0L
        view.timing.lastTickMs = SystemClock.elapsedRealtime()
        view.restartAnimation()
    }

    override fun resume() {
        // Restarts the animation without resetting elapsed time or the finish flag, unlike
        // startCountdown.
        timerView.restartAnimation()
        onResumed()
    }

    override fun pause() {
        super.pause()
        val view = timerView
        view.timing.running = false
        // If no tick is pending there is nothing to cancel or unpost.
        val runnable = view.tickRunnable ?: return
        // Cancellation failures are ignored; the callbacks are removed regardless.
        SafeRunner.runCatching {
            if (runnable is CancellableTask) {
                runnable.cancel(true)
            }
        }
        // Unposting from the main handler keeps a queued tick from firing after pause. Clearing
        // the reference makes a later pause or release skip this step.
        MainThread.handler.removeCallbacks(runnable)
        view.tickRunnable = null
    }

    override fun release() {
        val view = timerView
        view.timing.running = false
        val runnable = view.tickRunnable
        if (runnable != null) {
            SafeRunner.runCatching {
                if (runnable is CancellableTask) {
                    runnable.cancel(true)
                }
            }
            MainThread.handler.removeCallbacks(runnable)
            view.tickRunnable = null
        }
        // Only release drops the listener. pause keeps it, so a resumed countdown can still
        // dispatch OnComplete.
        view.listener = null
    }

    override fun getContentView(): View = timerView
}
