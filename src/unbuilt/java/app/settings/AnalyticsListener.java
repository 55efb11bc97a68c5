/*
 * Declares the analytics callback contract and the two value types passed through it. Every
 * callback has an empty default body, so an implementation overrides only the events it needs.
 * EventTime is an immutable snapshot of when and where an event happened. Events pairs a set of
 * flagged event types with the EventTime recorded for each of them, and it is built from a
 * collector's full map of event times.
 */
package app.settings;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import java.util.Objects;

import media.DecoderStats;
import player.EventFlags;
import player.MediaEventInfo;
import player.MediaTimeline;
import player.PlaybackErrorInfo;
import player.Player;
import source.LoadData;
import source.MediaSource;

public interface AnalyticsListener {
   /**
    * The empty default means that a listener which does not override this method silently ignores
    * the event.
    */
   default void onPlayerError(PlaybackErrorInfo error) {
   }

   default void onDecoderDisabledEvent(DecoderStats stats) {
   }

   default void onMediaEvent(MediaEventInfo info) {
   }

   default void onLoadStarted(EventTime eventTime, LoadData loadData) {
   }

   default void onLoadCompleted(LoadData loadData) {
   }

   default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
   }

   default void onEvents(Player player, Events events) {
   }

   default void onPositionDiscontinuity(int reason) {
   }

   /**
    * Holds two views of the player: the timeline, window, period and position at which the event
    * applies, and the timeline, window, period and position current at dispatch, plus the buffered
    * duration.
    */
   public static final class EventTime {
      public final long realtimeMs;
      public final MediaTimeline timeline;
      public final int windowIndex;
      @Nullable
      public final MediaSource.PeriodId mediaPeriodId;
      public final long eventPlaybackPositionMs;
      public final MediaTimeline currentTimeline;
      public final int currentWindowIndex;
      @Nullable
      public final MediaSource.PeriodId currentMediaPeriodId;
      public final long currentPlaybackPositionMs;
      public final long totalBufferedDurationMs;

      public EventTime(long realtimeMs, MediaTimeline timeline, int windowIndex, @Nullable MediaSource.PeriodId mediaPeriodId, long eventPlaybackPositionMs, MediaTimeline currentTimeline, int currentWindowIndex, @Nullable MediaSource.PeriodId currentMediaPeriodId, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
         this.realtimeMs = realtimeMs;
         this.timeline = timeline;
         this.windowIndex = windowIndex;
         this.mediaPeriodId = mediaPeriodId;
         this.eventPlaybackPositionMs = eventPlaybackPositionMs;
         this.currentTimeline = currentTimeline;
         this.currentWindowIndex = currentWindowIndex;
         this.currentMediaPeriodId = currentMediaPeriodId;
         this.currentPlaybackPositionMs = currentPlaybackPositionMs;
         this.totalBufferedDurationMs = totalBufferedDurationMs;
      }

      @Override
      public final boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (other != null && AnalyticsListener.EventTime.class == other.getClass()) {
            AnalyticsListener.EventTime that = (AnalyticsListener.EventTime)other;
            return this.realtimeMs == that.realtimeMs && this.windowIndex == that.windowIndex && this.eventPlaybackPositionMs == that.eventPlaybackPositionMs && this.currentWindowIndex == that.currentWindowIndex && this.currentPlaybackPositionMs == that.currentPlaybackPositionMs && this.totalBufferedDurationMs == that.totalBufferedDurationMs && Objects.equals(this.timeline, that.timeline) && Objects.equals(this.mediaPeriodId, that.mediaPeriodId) && Objects.equals(this.currentTimeline, that.currentTimeline) && Objects.equals(this.currentMediaPeriodId, that.currentMediaPeriodId);
         } else {
            return false;
         }
      }

      @Override
      public final int hashCode() {
         // Hashes the same ten fields that equals compares, so equal snapshots always produce
         // equal hashes.
         return Objects.hash(this.realtimeMs, this.timeline, this.windowIndex, this.mediaPeriodId, this.eventPlaybackPositionMs, this.currentTimeline, this.currentWindowIndex, this.currentMediaPeriodId, this.currentPlaybackPositionMs, this.totalBufferedDurationMs);
      }
   }

   /**
    * A filtered view over an event-time map: eventTimes keeps only the entries whose type is set
    * in flags.
    */
   public static final class Events {
      public final EventFlags flags;
      public final SparseArray<EventTime> eventTimes;

      public Events(EventFlags flags, SparseArray<EventTime> allEventTimes) {
         this.flags = flags;
         SparseBooleanArray bits;
         // The array is presized to the number of flag entries, since at most one time is stored
         // per flag.
         SparseArray<EventTime> selectedTimes = new SparseArray<>((bits = flags.bits).size());

         // Example: if the flags hold types 3 and 7 and allEventTimes holds 1, 3 and 7, eventTimes
         // ends up with only 3 and 7.
         for(int index = 0; index < bits.size(); ++index) {
            int eventType = flags.keyAt(index);
            // When no time is recorded for a flagged type, get returns null and the getClass call
            // throws NullPointerException, so construction fails instead of storing a null entry.
            AnalyticsListener.EventTime eventTime = allEventTimes.get(eventType);
            // every flagged event is expected to have a recorded time
            eventTime.getClass();
            selectedTimes.append(eventType, eventTime);
         }

         this.eventTimes = selectedTimes;
      }

      public final boolean contains(int eventType) {
         // SparseBooleanArray.get returns false for absent keys, so any type that was never
         // flagged reports false.
         return this.flags.bits.get(eventType);
      }
   }
}
