/*
 * Adds no behaviour of its own; counting, storage and the state flow come from CounterStore and
 * the MetricStore beneath it.
 */
package app.revenue

import app.sharedprefs.PreferenceStoreImpl
import kotlinx.coroutines.CoroutineScope
import metrics.Store

class RewardedHistoryCounter(
  preferences: PreferenceStoreImpl,
  sessionPreferences: PreferenceStoreImpl,
  id: Store,
  stateFlowScope: CoroutineScope
) : CounterStore(
  preferences = preferences,
  sessionPreferences = sessionPreferences,
  id = id,
  stateFlowScope = stateFlowScope
)
