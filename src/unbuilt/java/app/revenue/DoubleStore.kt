/*
 * Keeps a Double total in persistent preferences plus a session copy, and turns a reported value
 * into three prices: the raw value, its change since the last restored value, and its change since
 * the session copy. addTotal grows the stored total, and restoreLastValue moves the baseline.
 */
package app.revenue

import app.sharedprefs.DefaultPreference
import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStoreImpl
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.Result
import metrics.Store
import metrics.ValueType
import money.Price

abstract class DoubleStore(
  preferences: PreferenceStoreImpl,
  sessionPreferences: PreferenceStoreImpl,
  id: Store,
  stateFlowScope: CoroutineScope
) : ValueType(
  id = id,
  stateFlowScope = stateFlowScope
), RevenueTotalFlow {
  private val totalFlow: Preference<Double> = preferences.getDouble(id.key, 0.0)
  /**
   * Defaults to the persisted total, so a new session starts level with it.
   */
  private val sessionTotalFlow: Preference<Double>? =
    sessionPreferences.getDouble(id.key, (totalFlow as DefaultPreference<Double>).readValue())
  private var lastValue = (totalFlow as DefaultPreference<Double>).readValue()

  override fun totalFlow() = totalFlow
  override fun sessionTotalFlow() = sessionTotalFlow

  /**
   * E.g. value 12.5 with lastValue 10.0 gives a session price of 2.5; newSession is null when no
   * session preference exists.
   */
  override fun buildResult(value: Any): Result<Price> {
    val double = (value as Number).toDouble()
    val real = Price(double)
    val session = Price(double - lastValue)
    val newSession = sessionTotalFlow?.let { Price(double - it.get()) }
    return Result(real, session, newSession)
  }

  override fun restoreLastValue(value: Any) {
    lastValue = (value as Number).toDouble()
  }

  fun addTotal(prefs: SharedPreferences.Editor, value: Double) {
    totalFlow.write(prefs, totalFlow.get().plus(value))
  }
}
