/*
 * Serves four roles. As an e_2.a_2 callback, a true argument refreshes ParamListFilter's entries
 * and enables the filter if any exist. As a ChunkExtractor.Factory, it forwards every argument to
 * BundledChunkExtractor.a. As an ObjectConstructor, it delegates to ConstructorConstructor.l(). As
 * a registry event, it only casts the listener.
 */
package app.settings;

import app.crashshield.ObjectTracker;

import app.filter.ParamListFilter;

import com.facebook.internal.e_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import util.ListenerRegistry;

import java.util.List;

public final class ExtractorFactory implements ListenerRegistry.Event, e_2.a_2, ChunkExtractor.Factory, ObjectConstructor {
   @Override
   public final void b(boolean featureEnabled) {
      // A false argument does nothing.
      if (featureEnabled) {
         ParamListFilter instance = ParamListFilter.INSTANCE;
         if (!ObjectTracker.isTracked(ParamListFilter.class)) {
            try {
               ParamListFilter.INSTANCE.refreshEntries();
               // Unlike CacheConfigLoader, an empty result here never sets enabled to false; it
               // only skips enabling.
               if (!ParamListFilter.entries.isEmpty()) {
                  ParamListFilter.enabled = true;
               }
            } catch (Throwable e) {
               // A Throwable thrown from refreshEntries is reported and swallowed, and enabled is
               // left as it was.
               ObjectTracker.reportCrash(ParamListFilter.class, e);
            }
         }
      }
   }

   @Override
   public final Object construct() {
      return ConstructorConstructor.l();
   }

   @Override
   public final ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput trackOutput, PlayerId playerId) {
      // Passes all six arguments through unchanged and in the same order.
      return BundledChunkExtractor.a(primaryTrackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
   }

   @Override
   public final void invoke(Object listener) {
      ((AnalyticsListener) listener).getClass();
   }
}
