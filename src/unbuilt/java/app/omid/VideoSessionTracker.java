/*
 * Feeds video-player callbacks into an OMID video ad session. Each callback becomes a Runnable
 * posted through AndroidUtils.runOnMainThread, and that Runnable reads the inherited mediaEvents
 * or adEvents only when it runs. A task whose events object is still null does nothing, and any
 * Throwable is logged instead of thrown. Attachment posts SessionStartTask once, which reports
 * loaded with the VastProperties built in the constructor; group attachment registers the ad view,
 * and detachment posts SessionDetachTask. Each player callback maps to exactly one MediaEvents
 * call, given at each method, and the skipped flag links onVideoResume to onVideoUnmute.
 */
package app.omid;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.media.MediaEvents;
import com.iab.omid.library.appodeal.adsession.media.Position;
import com.iab.omid.library.appodeal.adsession.media.VastProperties;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.listener.VideoAdListener;

import app.tasks.AndroidUtils;
import app.tasks.Logger2;

public final class VideoSessionTracker extends OmidSessionBase<View> implements VideoAdListener {
    /**
     * Within this class it only goes from false to true, either in the onVideoResume task or on
     * the first onVideoUnmute; once true, onVideoUnmute posts nothing more.
     */
    @NonNull
    public final AtomicBoolean skipped = new AtomicBoolean(false);
    /**
     * Stored exactly as passed; nothing in this class reads it.
     */
    @NonNull
    @VisibleForTesting
    public final ArrayList obstructions;
    /**
     * Chosen once in the constructor and reported by onAdEventsReady.
     */
    @NonNull
    @VisibleForTesting
    public final VastProperties vastProperties;

    /**
     * A non-null, non-negative f becomes the skip offset. For example, f = 5.0 or f = 0.0 gives
     * skippable media with that offset, while null or f = -1.0 gives non-skippable media; both
     * cases set autoplay to true and position to STANDALONE.
     */
    public VideoSessionTracker(@NonNull ArrayList arrayList, @Nullable Float f) {
        this.obstructions = arrayList;
        if (f != null && f.floatValue() >= 0.0f) {
            this.vastProperties =
                    VastProperties.createVastPropertiesForSkippableMedia(f.floatValue(), true, Position.STANDALONE);
        } else {
            this.vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
        }
    }

    /**
     * Only the call that flips attached from false to true posts SessionStartTask; later calls
     * return while attached stays true, so loaded is reported at most once from here.
     */
    @Override
    public final void onViewAttached(@NonNull View view) {
        if (!this.attached.compareAndSet(false, true)) {
            return;
        }
        AndroidUtils.runOnMainThread(new SessionStartTask(this));
    }

    /**
     * Unlike attachment there is no guard: each call posts a new SessionDetachTask.
     */
    @Override
    public final void onViewDetached(@NonNull View view) {
        AndroidUtils.runOnMainThread(new SessionDetachTask(this));
    }

    /**
     * Called by SessionStartTask after it has checked that session and adEvents are set; the
     * throws clause lets failures reach that task's catch and logging.
     */
    @Override
    public final void onAdEventsReady(@NonNull AdEvents adEvents) throws Throwable {
        adEvents.loaded(this.vastProperties);
    }

    /**
     * Reports firstQuartile and tracks onMediaFirstQuartile; the task reads mediaEvents when it
     * runs, not when it is posted.
     */
    @Override
    public final void onVideoPlay() {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.firstQuartile();
                                omidSessionBase.trackEvent("onMediaFirstQuartile");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Reports pause and tracks onMediaPaused.
     */
    @Override
    public final void onVideoPause() {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.pause();
                                omidSessionBase.trackEvent("onMediaPaused");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Posts a task that marks skipped and reports complete. The flag is set only when the task
     * runs, so an onVideoUnmute that arrives before then can still post its skipped event.
     */
    @Override
    public final void onVideoResume() {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoSessionTracker videoSessionTracker = VideoSessionTracker.this;
                        try {
                            // Set ahead of the mediaEvents check, so the flag takes effect even
                            // when no media events exist.
                            videoSessionTracker.skipped.set(true);
                            MediaEvents mediaEvents = videoSessionTracker.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.complete();
                                videoSessionTracker.trackEvent("onMediaCompleted");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Reports midpoint and tracks onMediaMidpoint.
     */
    @Override
    public final void onVideoFinish() {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.midpoint();
                                omidSessionBase.trackEvent("onMediaMidpoint");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Reports thirdQuartile and tracks onMediaThirdQuartile.
     */
    @Override
    public final void onVideoMute() {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.thirdQuartile();
                                omidSessionBase.trackEvent("onMediaThirdQuartile");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Registers viewGroup, not view, as the ad view; each call posts a new
     * SessionRegisterViewTask.
     */
    @Override
    public final void onAttachedToGroup(@NonNull View view, @NonNull ViewGroup viewGroup) {
        AndroidUtils.runOnMainThread(new SessionRegisterViewTask(this, viewGroup));
    }

    @Override
    public final void onVideoUnmute() {
        // The flag is claimed on the calling thread before posting, so repeated or concurrent
        // calls post at most one skipped report; the flag stays set even if mediaEvents turns out
        // to be null.
        if (!this.skipped.compareAndSet(false, true)) {
            return;
        }
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.skipped();
                                omidSessionBase.trackEvent("onMediaSkipped");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Reports start and tracks onMediaStarted.
     */
    @Override
    public final void onVolumeChanged(
            final float durationMs,
            @FloatRange(from = 0.0d, to = 1.0d) final float progress) {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                // durationMs is converted to seconds, so 15000 becomes 15.0;
                                // progress, expected in 0 to 1, is passed as start's second
                                // argument.
                                mediaEvents.start(durationMs / 1000.0f, progress);
                                omidSessionBase.trackEvent("onMediaStarted");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Reports resume and tracks onMediaResumed.
     */
    @Override
    public final void onVideoReplay() {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.resume();
                                omidSessionBase.trackEvent("onMediaResumed");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }

    /**
     * Forwards progress, expected in 0 to 1, to volumeChange and tracks onMediaVolumeChanged.
     */
    @Override
    public final void onVideoProgress(@FloatRange(from = 0.0d, to = 1.0d) final float progress) {
        AndroidUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        OmidSessionBase omidSessionBase = VideoSessionTracker.this;
                        try {
                            MediaEvents mediaEvents = omidSessionBase.mediaEvents;
                            if (mediaEvents != null) {
                                mediaEvents.volumeChange(progress);
                                omidSessionBase.trackEvent("onMediaVolumeChanged");
                            }
                        } catch (Throwable th) {
                            Logger2.logException(th);
                        }
                    }
                });
    }
}
