/*
 * Combines the player, media-source, bandwidth and DRM listener interfaces into one contract, and
 * adds callbacks for decoder lifecycle, format changes, audio and video errors, frame statistics,
 * surface size, seeking and release. An implementation receives all of these through a single
 * object, so it must provide every method declared here as well as those inherited from the four
 * parent interfaces. None of the methods has a default body.
 */
package app.settings;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import bandwidth.BandwidthMonitor;
import drm.DrmEventListener;
import media.DecoderReuseInfo;
import media.DecoderStats;
import output.OutputConfig;
import player.Player;
import source.MediaSource;
import source.MediaSourceListener;

public interface ExtendedPlayerListener extends Player.Listener, MediaSourceListener, BandwidthMonitor.Listener, DrmEventListener {
   void onTrackSelectionChanged(int rendererIndex, int trackIndex, boolean selected);

   void onDecoderDisabled(DecoderStats stats);

   void onDecoderEnabled(DecoderStats stats);

   /**
    * The reuseInfo argument may be null, so implementations must not dereference it without
    * checking.
    */
   void onVideoInputFormatChanged(io.bidmachine.media3.common.a_2 format, @Nullable DecoderReuseInfo reuseInfo);

   void onAudioEnabled(DecoderStats stats);

   void onSurfaceSizeChanged(OutputConfig config);

   /**
    * Receives the player together with a Looper.
    */
   void onPlayerReleaseRequested(io.bidmachine.media3.exoplayer.d player, Looper looper);

   void onVideoSizeUpdated(OutputConfig config);

   void notifySeekStarted();

   void onAudioCodecError(Exception audioCodecError);

   /**
    * Takes the decoder name followed by two millisecond values, one for the initialization
    * timestamp and one for its duration.
    */
   void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

   void onAudioDecoderReleased(String decoderName);

   void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

   void onAudioSinkError(Exception audioSinkError);

   /**
    * Besides the buffer size in units, it receives that size in milliseconds and the time since
    * the last feed.
    */
   void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

   void onDroppedFrames(int count, long elapsedMs);

   void onRenderedFirstFrame(Object output, long renderTimeMs);

   void onVideoCodecError(Exception videoCodecError);

   void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

   void onVideoDecoderReleased(String decoderName);

   void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount);

   void release();

   /**
    * As with the video variant, the reuseInfo argument can be null.
    */
   void onAudioInputFormatChanged(io.bidmachine.media3.common.a_2 format, @Nullable DecoderReuseInfo reuseInfo);

   /**
    * The readingPeriodId argument may be null.
    */
   void onAvailableCommandsChanged(ImmutableList queue, @Nullable MediaSource.PeriodId readingPeriodId);

   void onPlayerErrorChanged(PlayerErrorEvent errorEvent);

   void onAudioDisabled(DecoderStats stats);
}
