/*
 * Implements several single-method callback interfaces at once. When b is called with true, it
 * refreshes the parameters of EventParamFilter, and it leaves the filter enabled only if that
 * refresh produced parameter names or rules. The other two methods delegate to
 * ConstructorConstructor.r() or only cast the listener.
 */
package app.settings;

import app.crashshield.ObjectTracker;

import app.filter.EventParamFilter;

import com.facebook.internal.e_2;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import util.ListenerRegistry;

public final class CacheConfigLoader implements ListenerRegistry.Event, e_2.a_2, ObjectConstructor {
   @Override
   public final void b(boolean featureEnabled) {
      // A false argument does nothing, so the filter's state is left as it was.
      if (featureEnabled) {
         EventParamFilter instance = EventParamFilter.INSTANCE;
         if (!ObjectTracker.isTracked(EventParamFilter.class)) {
            try {
               EventParamFilter.INSTANCE.refreshParams();
               // The filter is switched off only when both collections are empty; one non-empty
               // collection is enough to enable it.
               if (EventParamFilter.paramNames.isEmpty() && EventParamFilter.paramRules.isEmpty()) {
                  EventParamFilter.enabled = false;
                  return;
               }
               EventParamFilter.enabled = true;
            } catch (Throwable e) {
               ObjectTracker.reportCrash(EventParamFilter.class, e);
            }
         }
      }
   }

   @Override
   public final Object construct() {
      return ConstructorConstructor.r();
   }

   @Override
   public final void invoke(Object listener) {
      ((AnalyticsListener) listener).getClass();
   }
}
