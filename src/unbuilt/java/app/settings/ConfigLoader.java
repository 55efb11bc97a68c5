/*
 * When b is called with true, it loads settings through m.k and y_2.c and stores the resulting
 * name set in EventNameFilter. It enables the filter when that set is non-empty. The same class
 * also acts as an ExtractorsFactory, an ObjectConstructor delegating to
 * ConstructorConstructor.b(), and an iteration callback that only casts its listener.
 */
package app.settings;

import app.crashshield.ObjectTracker;

import app.filter.EventNameFilter;

import com.facebook.c_2;
import com.facebook.internal.e_2;
import com.facebook.internal.i;
import com.facebook.internal.m;
import com.facebook.internal.y_2;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import container.ContainerExtractor;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import player.EventFlags;
import util.ListenerRegistry;

import java.util.HashSet;

public final class ConfigLoader implements ListenerRegistry.IterationEvent, e_2.a_2, ObjectConstructor, ExtractorsFactory {
   @Override
   public final void onIterationFinished(Object listener, EventFlags flags) {
      // The cast throws ClassCastException for a listener of another type; nothing else happens.
      AnalyticsListener analyticsListener = (AnalyticsListener)listener;
   }

   @Override
   public final void b(boolean featureEnabled) {
      if (featureEnabled) {
         EventNameFilter instance = EventNameFilter.INSTANCE;
         if (!ObjectTracker.isTracked(EventNameFilter.class)) {
            try {
               EventNameFilter filter = EventNameFilter.INSTANCE;
               filter.getClass();
               // This second ObjectTracker check is made on the instance, while the outer one is
               // made on the class.
               if (!ObjectTracker.isTracked(filter)) {
                  try {
                     i settings = m.k(c_2.b(), false);
                     if (settings != null) {
                        // The names are replaced only when both the settings and the derived set
                        // are non-null, so otherwise the earlier set stays in place.
                        HashSet<String> names = y_2.c(settings.n);
                        if (names != null) {
                           EventNameFilter.names = names;
                        }
                     }
                  } catch (Throwable e) {
                     // A failure while loading is reported against the instance, and execution
                     // still continues to the check of the current names below.
                     ObjectTracker.reportCrash(filter, e);
                  }
               }
               HashSet currentNames = EventNameFilter.names;
               // This only ever sets enabled to true. An empty or null set leaves any earlier
               // value unchanged.
               if (currentNames != null && !currentNames.isEmpty()) {
                  EventNameFilter.enabled = true;
               }
            } catch (Throwable e) {
               // Catches failures from the block as a whole, which the inner handler does not
               // cover.
               ObjectTracker.reportCrash(EventNameFilter.class, e);
            }
         }
      }
   }

   @Override
   public final Object construct() {
      return ConstructorConstructor.b();
   }

   @Override
   public final Extractor[] createExtractors() {
      // Returns a new single-element array holding a fresh ContainerExtractor on every call, so
      // callers never share extractor instances.
      return new Extractor[]{new ContainerExtractor()};
   }
}
