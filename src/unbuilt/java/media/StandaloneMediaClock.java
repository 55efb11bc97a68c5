/*
 * A media clock that advances from a base position using a Clock's elapsed real time, scaled by
 * playback speed, while started. The position is baseUs plus the time since startTimeMs.
 * resetPosition and setPlaybackParameters rebase it, so a speed change affects only time that
 * passes afterwards.
 */
package media;

import common.PlaybackParameters;
import util.Clock;
import util.Util;

public final class StandaloneMediaClock implements MediaClock {
    public final Clock clock;
    public boolean started;
    public long baseUs;
    public long startTimeMs;
    public PlaybackParameters playbackParameters;

    public StandaloneMediaClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        // The time already played at the old speed is folded into baseUs first; otherwise the new
        // speed would be applied to the whole span since start.
        if (this.started) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    public final void resetPosition(long positionUs) {
        this.baseUs = positionUs;
        // The reference time is restarted only while running; when stopped, baseUs alone is the
        // position.
        if (this.started) {
            this.startTimeMs = this.clock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        long positionUs = this.baseUs;
        if (this.started) {
            long elapsedSinceStart = this.clock.elapsedRealtime() - this.startTimeMs;
            PlaybackParameters parameters = this.playbackParameters;
            // At speed 1 the elapsed milliseconds are only converted to microseconds; at any other
            // speed scaledUsPerMs converts and scales in one multiplication.
            if (parameters.speed == 1.0f) {
                elapsedSinceStart = Util.msToUs(elapsedSinceStart);
            } else {
                elapsedSinceStart *= parameters.scaledUsPerMs;
            }
            positionUs += elapsedSinceStart;
        }
        return positionUs;
    }
}
