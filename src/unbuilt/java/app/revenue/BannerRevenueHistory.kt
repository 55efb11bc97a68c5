/*
 * Adds nothing of its own; the recorded history, its ten-entry limit and the session lists all
 * come from RevenueHistoryStore.
 */
package app.revenue

import app.sharedprefs.PreferenceStoreImpl
import kotlinx.coroutines.CoroutineScope
import metrics.Store

class BannerRevenueHistory(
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
