/*
 * Keeps the last ten revenue records as JSON in preferences and exposes them as a Result of three
 * lists: all records, those since the last session update, and those since the stored session
 * start. addRecord appends, saveTo stamps a new session start, and onSessionUpdate moves the
 * update mark and pushes a fresh snapshot into the lazily built state flow.
 */
package app.revenue

import analytics.AnalyticsLog
import android.content.SharedPreferences
import app.sharedprefs.ListJsonAdapter
import app.sharedprefs.PreferenceStoreImpl
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.ProductMetric
import metrics.Result
import metrics.Store
import money.Price
import java.util.logging.Level

abstract class RevenueHistoryStore constructor(
  preferences: PreferenceStoreImpl,
  sessionPreferences: PreferenceStoreImpl,
  override val id: Store,
  stateFlowScope: CoroutineScope
) : RevenueHistoryFlow, ProductMetric<List<RawRevenueRecord>, List<RevenueHistoryRecord>> {
  private val history = preferences.getObject(emptyList(), ListJsonAdapter(
    RevenueHistoryState(emptyList())
  ), id.key)

  private val sessionStart = sessionPreferences.getLong(System.currentTimeMillis(), "session_ns_started_at")
  /**
   * Zero until the first onSessionUpdate, so before that every record counts as session.
   */
  private var lastUpdatedAt: Long = 0

  override fun snapshot(): Result<List<RevenueHistoryRecord>> {
    return buildSnapshot(history.get())
  }

  override fun saveTo(prefs: SharedPreferences.Editor) {
    sessionStart?.write(prefs, System.currentTimeMillis())
  }

  private val flow = lazy(HistoryFlowFactory(this, stateFlowScope))
  override fun getFlow(): MutableStateFlow<Result<List<RevenueHistoryRecord>>> {
    return flow.value
  }

  /**
   * The mark moves before the rebuild, so the pushed session list holds only records stamped at or
   * after this call.
   */
  override fun onSessionUpdate() {
    lastUpdatedAt = System.currentTimeMillis()
    flow.value.value = buildSnapshot(history.get())
  }

  fun buildSnapshot(value: List<RawRevenueRecord>): Result<List<RevenueHistoryRecord>> {
    val real = value.map { RevenueHistoryRecord(it.time, Price(it.cpm)) }
    val startedAt = sessionStart?.get() ?: System.currentTimeMillis()
    val session = real.filter { it.time >= lastUpdatedAt }
    val newSession = real.filter { it.time >= startedAt }
    val result = Result(real, session, newSession)
    val log = AnalyticsLog.settings
    val level = Level.FINE
    if (!log.enabled) {
      return result
    }
    log.logger.log(
      level,
      "$id RevenueHistory real:${real.lastOrNull()}, session: ${session.lastOrNull()}, newSession:${newSession.lastOrNull()}"
    )
    return result
  }

  /**
   * Stamps the record with the current time and keeps the newest ten, e.g. an eleventh record
   * drops the oldest.
   */
  fun addRecord(prefs: SharedPreferences.Editor, cpm: Double) {
    history.write(
      prefs,
      history.get()
        .plus(RawRevenueRecord(System.currentTimeMillis(), cpm))
        .takeLast(10)
    )
  }

  companion object {
    val gson = Gson()
  }
}
