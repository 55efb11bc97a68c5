/*
 * Passes everything to RevenueHistoryStore unchanged, so records are appended, capped at ten and
 * split into session lists there.
 */
package app.revenue

import app.sharedprefs.PreferenceStoreImpl
import kotlinx.coroutines.CoroutineScope
import metrics.Store

class RewardedHistory(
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
