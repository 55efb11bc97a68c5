/*
 * Counts events on top of MetricStore; unlike its siblings, it accepts a null session preference
 * store.
 */
package app.revenue

import android.content.SharedPreferences
import app.sharedprefs.PreferenceStoreImpl
import kotlinx.coroutines.CoroutineScope
import metrics.MetricStore
import metrics.Store

abstract class CounterStore(
  preferences: PreferenceStoreImpl,
  sessionPreferences: PreferenceStoreImpl?,
  id: Store,
  stateFlowScope: CoroutineScope
) : MetricStore(
  preferences = preferences,
  sessionPreferences = sessionPreferences,
  id = id,
  stateFlowScope = stateFlowScope
), CounterFlow {

  /**
   * Writes the current count plus one through the caller's editor, e.g. 4 becomes 5.
   */
  fun incrementCount(prefs: SharedPreferences.Editor) {
    counter.write(prefs, counter.get() + 1)
  }
}
