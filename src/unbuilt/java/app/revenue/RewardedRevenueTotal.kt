/*
 * Forwards all constructor arguments to DoubleStore, whose stored total, session copy and
 * three-price result it uses as they stand.
 */
package app.revenue

import app.sharedprefs.PreferenceStoreImpl
import kotlinx.coroutines.CoroutineScope
import metrics.Store

class RewardedRevenueTotal(
  preferences: PreferenceStoreImpl,
  sessionPreferences: PreferenceStoreImpl,
  id: Store,
  stateFlowScope: CoroutineScope
) : DoubleStore(
  preferences = preferences,
  sessionPreferences = sessionPreferences,
  id = id,
  stateFlowScope = stateFlowScope
)
