/*
 * A Runnable chosen by kind. Kind 0 calls r_2's static d on the target. Any other kind finishes
 * playback on a PlayerControl: it stops playback and switches to image display. It then cancels
 * and drops the progress timer and marks the control completed and not buffering. Last, it reports
 * PLAYBACK_FINISHED through the listener's tracker.
 */
package vungle;

import com.vungle.ads.internal.presenter.r_2;

import app.tasks.Logger2;
import events.EventTracker;
import events.EventType;
import java.util.Timer;
import playback.PlaybackController;
import playback.PlaybackListener;
import ui.controls.DisplayMode;
import ui.controls.PlayerControl;

public final class DispatchRunnable implements Runnable {

    private final int kind;

    private final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                r_2.d( (r_2) this.target);
                return;
            default:{
                PlayerControl control = (PlayerControl) this.target;
                // Any exception is logged and swallowed, so the steps after the failing one are
                // skipped.
                try
                {
                            control.isPlaying = false;
                            control.stopPlayback();
                            control.setDisplayMode(DisplayMode.Image);

                    Timer timer = control.progressTimer;
                    if (timer != null)
                    {
                        timer.cancel();
                    }
                    // The field is cleared after cancel, so a repeated finish skips the cancel. A
                    // cancelled Timer cannot be reused in any case.
                    control.progressTimer = null;

                    control.isCompleted = true;

                            control.isBuffering = false;

                    PlaybackListener owner = control.listener;
                    if (null != owner)
                    {
                        // The listener is cast to PlaybackController, so any other listener type
                        // throws ClassCastException, which the catch logs. With no tracker the
                        // event is not reported.
                        EventTracker tracker = ((PlaybackController) owner).tracker;
                        if (null != tracker) tracker.track(EventType.PLAYBACK_FINISHED);
                    }
                }
                catch (Exception e)
                {
                    Logger2.logException(e);
                }

                return;
            }
        }
    }

}
