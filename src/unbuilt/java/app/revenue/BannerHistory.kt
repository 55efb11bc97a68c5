/*
 * Hands both preference stores, the id and the scope unchanged to RevenueHistoryStore, which
 * supplies all storage, snapshot and flow behaviour.
 */
package app.revenue

import app.sharedprefs.PreferenceStoreImpl
import kotlinx.coroutines.CoroutineScope
import metrics.Store

class BannerHistory(
  preferences: PreferenceStoreImpl,
  sessionPreferences: PreferenceStoreImpl,
  id: Store,
  stateFlowScope: CoroutineScope
) : RevenueHistoryStore(
  preferences = preferences,
  sessionPreferences = sessionPreferences,
  id = id,
  stateFlowScope = stateFlowScope
)
