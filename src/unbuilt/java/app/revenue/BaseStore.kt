/*
 * Abstract base that forwards both preference stores, the id and the coroutine scope to
 * MetricStore and declares itself Stateful over Any values.
 */
package app.revenue

import app.sharedprefs.PreferenceStoreImpl
import kotlinx.coroutines.CoroutineScope
import metrics.MetricStore
import metrics.Stateful
import metrics.Store

abstract class BaseStore(
  preferences: PreferenceStoreImpl,
  sessionPreferences: PreferenceStoreImpl,
  id: Store,
  stateFlowScope: CoroutineScope
) : MetricStore(
  preferences = preferences,
  sessionPreferences = sessionPreferences,
  id = id,
  stateFlowScope = stateFlowScope
), Stateful<Any>
