/*
 * Holds the table that maps event names to EventInfo and keeps it current from a CSV file. When
 * constructed, it launches ConfigInitialization on the main scope and runs a ConfigUpdateCollector
 * for every session change. That collector downloads fresh CSV through configRequest when the
 * remote switch allows it. applyCsv parses text with parseCsv and installs the result only if
 * parsing succeeds, optionally saving it. filterEvents queries whichever table is installed at
 * call time.
 */
package analytics.csv

import android.content.Context
import app.analytics.module.AnalyticsLog
import app.consent2.ConsentComponent
import app.identification.Identification
import app.network2.ConnectionManager
import app.scopes.DispatcherScopes
import config4.ConfigSource
import eventinfo.EventInfo
import eventinfo.EventInfoImpl
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import prefs.PreferencesStore
import session.SessionTracker
import utils.AppUtils

internal class EventInfoConfigRepository(
    private val context: Context,
    sessionTracker: SessionTracker,
    val settings: Identification,
    val cacheStorage: PreferencesStore,
    connectionManager: ConnectionManager,
    val consentRepository: ConsentComponent,
    private val remoteConfig: ConfigSource,
) {

    val csvPath = "sdk/analytics_events.csv"

    val configState = u30.u<Any?>()

    /**
     * Starts with an empty map, so filterEvents returns an empty set until a CSV is applied.
     * applyCsv replaces it whole.
     */
    private var config: EventInfoConfigSource = LoadedEventInfoConfig(emptyMap())

    // Whether CSV loading is enabled, derived from the remote configuration.
    val configFlow: Flow<Boolean> = x30.k.w(remoteConfig.stateFlow, ConfigEnabledTransform(this, null))

    /**
     * One instance is shared by the request action, the response handler and the sender. Its
     * preferences hold the saved ETag.
     */
    val configRequest = EventInfoConfigRequest(
        context = context,
        connectionManager = connectionManager,
        region = AppUtils.getRegion(context),
        preferences = cacheStorage
    )

    init {
        val scope = DispatcherScopes.mainScope
        scope.launch(block = ConfigInitialization(this, null))

        // Each session event triggers a config update attempt.
        val collector = ConfigUpdateCollector(this, connectionManager)
        // onEach suspends on each emission, so a slow download delays the handling of later
        // session events.
        SessionChanges(sessionTracker.sessionFlow())
            .onEach { collector(it) }
            .onCompletion {
                // The cause is null when the flow ends normally.
                AnalyticsLog.log(Level.INFO, "[EventInfoConfig] onCompletion ${it?.message}")
            }.launchIn(scope)
    }

    internal fun applyCsv(
        csv: String,
        save: Boolean,
    ) {
        // The trimmed text is both the text parsed and the text saved.
        val rawCsv = csv.trim()
        kotlin.runCatching { parseCsv(rawCsv) }
            .onSuccess {
                // Saving happens only after a successful parse, so a bad download never overwrites
                // the stored copy.
                if (save) cacheStorage.save(rawCsv)
                config = it
            }
            .onFailure {
                AnalyticsLog.log(Level.WARNING, "[EventInfoConfig] cannot parse csv: $it")
                // Debug builds rethrow the parse error. Other builds keep the previous config.
                if (AppUtils.isDebug(context)) throw it
            }
    }

    internal fun parseCsv(csv: String): LoadedEventInfoConfig {
        // Comma-separated, header line read from the first record and skipped.
        val formatBuilder = a50.b_2.s.d()
        formatBuilder.c(',')
        formatBuilder.e = emptyArray<String>().clone()
        formatBuilder.m = true
        val csvFormat = a50.b_2(formatBuilder)

        val events = mutableMapOf<String, EventInfo>()

        val parserBuilder = a50.c_2.a_2()
        parserBuilder.d = b50.a_2.a_3(InputStreamReader(ByteArrayInputStream(csv.toByteArray())))
        parserBuilder.g = a50.b_2(csvFormat.d())

        for (record in parserBuilder.l().e) {

            val event = record.b("event_name")
            val gdpr = record.b("gdpr")
            val adjustToken = record.b("adjust_token")
            val adjust = record.b("adjust")
            val facebook = record.b("facebook")
            val firebase = record.b("firebase")
            val ets = record.b("ets")
            val immediate = record.b("immediate")
            // When record.d returns false, ml and fairfax fall back to an empty string, which
            // counts as disabled below.
            val ml = if (record.d("ml")) {
                record.b("ml")
            } else {
                ""
            }
            val fairfax = if (record.d("fairfax")) {
                record.b("fairfax")
            } else {
                ""
            }

            // Only the exact string "1" turns a channel on. Values such as "true", " 1", blank or
            // null leave it off. Example: adjust=1, facebook=0, firebase=1 gives {adjust,
            // firebase}.
            val filters = buildSet {
                if ("1" == adjust) {
                    add("adjust")
                }
                if ("1" == facebook) {
                    add("facebook")
                }
                if ("1" == firebase) {
                    add("firebase")
                }
                if ("1" == ets) {
                    add("ets")
                }
                if ("1" == fairfax) {
                    add("fairfax")
                }
            }

            val gdprEnabled = "1" == gdpr
            val immediateEnabled = "1" == immediate
            val mlEnabled = "1" == ml

            val info = EventInfoImpl(
                filters = filters,
                adjustToken = adjustToken,
                gdpr = gdprEnabled,
                immediate = immediateEnabled,
                ml = mlEnabled
            )
            // A record with a null or empty event name is logged and dropped without failing the
            // parse.
            if (event.isNullOrEmpty()) {
                AnalyticsLog.log(Level.WARNING, "[EventInfoConfig] Invalid csv record: $record")
            } else {
                // A later record with the same event name overwrites the earlier one.
                events[event] = info
            }
        }
        // Returns a new source without installing it. applyCsv decides whether it replaces the
        // current config.
        return LoadedEventInfoConfig(events)
    }

    /**
     * The result holds only names whose EventInfo passes filter. Events added by a later applyCsv
     * do not appear in it.
     */
    internal fun filterEvents(filter: (EventInfo) -> Boolean): Set<String> {
        return config.getEventInfos()
            .filterValues(filter)
            .keys
    }
}
