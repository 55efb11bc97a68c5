/*
 * Builds and sends two config analytics events through one sink: a load event carrying a timing
 * range, and an update event carrying an issue code and serialized trigger data. Each builder
 * passes through the composite tracker before this class adds its own params. An optional
 * ReportState limits update events to one per state object.
 */
package app.analytics.config

import analytics.listeners.AnalyticsListener2
import analytics.listeners.CompositeAnalyticsListener
import android.os.SystemClock
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import config.web.ConfigIssue
import time.format.TimeStep
import time.format.formatRange

internal class ConfigEventReporter(commonInfo: CompositeAnalyticsListener) {

  private val eventSink: Analytics = AnalyticsRegistry.analytics.get()
  private val eventTracker: AnalyticsListener2 = commonInfo
  /**
   * Gson is fetched on the first update report and reused after that.
   */
  private val gsonProvider: Lazy<Gson> = lazy { GsonProvider.get() }

  fun reportConfigLoaded(millis: Long) {
    val elapsed = SystemClock.elapsedRealtime()
    val event = AnalyticsEvent.EventBuilder("ad_config_loaded", false, false)
    eventTracker.onEvent(event)

    // The given millis and the current elapsedRealtime go to formatRange with the STEP_05S step,
    // and the result is stored under time_05s.
    event.addParam(formatRange(millis, elapsed, TimeStep.STEP_05S), "time_05s")

    event.build().send(eventSink)
  }

  fun reportConfigUpdated(
    issue: ConfigIssue,
    triggered: JsonArray?,
    metrics: JsonObject?,
    reportState: ReportState?
  ) {
    // With a null state every call sends. With a state, only the first call sends, so a second
    // call with the same object does nothing.
    if (reportState == null || !reportState.reported) {
      val event = AnalyticsEvent.EventBuilder("ad_config_updated", false, false)
      eventTracker.onEvent(event)

      val params = JsonObject()
      with(gsonProvider.value) {
        triggered?.run {
          toJsonTree(this)?.let {
            params.add(
              "triggered",
              it
            )
          }
        }
        metrics?.run {
          toJsonTree(this)?.let {
            params.add(
              "metrics",
              it
            )
          }
        }

        // A null triggered or metrics input only omits its key, so two null inputs still send an
        // empty JSON object.
        event.addParam(toJson(params), "triggered_events")
      }

      event.addParam(issue.code, "issue")

      event.build().send(eventSink)

      // The flag is set only after send returns, so if building or sending throws, the state stays
      // unreported.
      if (reportState != null && !reportState.reported) {
        reportState.reported = true
      }
    }
  }
}
