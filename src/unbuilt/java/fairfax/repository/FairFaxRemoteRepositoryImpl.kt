/*
 * Turns stored analytics events into JSON request bodies and sends them through ApiClient. send
 * packs a list of events into a size-capped body and reports which ids went in, together with any
 * error. sendConsentUpdate wraps one consent change as an event and strips restricted global keys
 * unless consent is granted. Both build the JSON on the default dispatcher and do network calls on
 * the io dispatcher.
 */
package fairfax.repository

import analytics.ets.storage.AnalyticsEvent
import analytics.ets.storage.BatchStorage
import app.receivers.DispatcherHolder
import app.analytics.module.AnalyticsLog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.logging.Level
import kotlin.math.max
import kotlinx.coroutines.withContext
import rate.ApiClient
import rate.BaseParamsResolver
import net.meldeto.ConfigValue
import analytics.ets.storage.SendResult

class FairFaxRemoteRepositoryImpl(
    private val config: ConfigValue,
    private val baseParamsResolver: BaseParamsResolver,
    private val apiService: ApiClient,
) : BatchStorage {

    /**
     * The result lists the ids placed in the body both on success and on failure, with error set
     * only on failure; events that did not fit appear in neither.
     */
    override suspend fun send(events: List<AnalyticsEvent>): SendResult {
        return withContext(DispatcherHolder.default) {
            val rawBody = prepareBody(events = events, requestId = null, excludeGlobalKeys = emptySet())
            try {
                // getOrThrow turns a failed Result into an exception so that the catch branch
                // records it.
                withContext(DispatcherHolder.io) { apiService.send(rawBody.json) }.getOrThrow()
                SendResult(successIds = rawBody.includedEventIds, error = null)
            } catch (e: Throwable) {
                SendResult(rawBody.includedEventIds, error = e)
            }
        }
    }

    override suspend fun sendConsentUpdate(field: String, value: Long, requestId: String?): Result<Unit> {
        val payload = withContext(DispatcherHolder.default) {
            // The field string becomes consent_status, and value becomes the event timestamp.
            val params = JsonObject().apply { addProperty("consent_status", field) }.toString()
            val events = listOf(AnalyticsEvent(id = 0L, name = "consent_update", timestamp = value, payload = params))
            // Without granted consent the restricted global parameters are left out
            val excludedKeys = if (field == "granted") emptySet() else ConsentParams.restrictedKeys
            prepareBody(events = events, requestId = requestId, excludeGlobalKeys = excludedKeys).json
        }
        AnalyticsLog.enter("[FAIRFAX][CONSENT_UPDATE] sending: $payload", level = Level.INFO)
        // The ApiClient Result is returned as is.
        return withContext(DispatcherHolder.io) { apiService.send(payload) }
    }

    suspend fun prepareBody(
        events: List<AnalyticsEvent>,
        requestId: String?,
        excludeGlobalKeys: Set<String>,
    ): PayloadResult {
        // The limit is checked against the UTF-8 byte length of the whole serialized body, global
        // parameters included.
        val byteLimit = config.maxPayloadBytes
        val body = JsonObject()
        val eventsJson = JsonObject()
        val shippedIds = mutableSetOf<Long>()

        // user_id is added before the exclusions run, so a user_id listed in excludeGlobalKeys is
        // removed as well.
        body.add("global_parameters", baseParamsResolver.resolve().apply {
            requestId?.let { addProperty("user_id",it) }
            excludeGlobalKeys.forEach { remove(it) }
        })
        body.add("events", eventsJson)
        // groupBy keeps the first-seen order of names and the original order within each group.
        val groupedEvents = events.groupBy { it.name }
        // The label lets one oversize event stop all packing, including later groups.
        outer@ for ((type, list) in groupedEvents) {
            val eventsArray = JsonArray()
            eventsJson.add(type, eventsArray)
            for (event in list) {
                // A payload that is not a JSON object throws here; event_age and timestamp replace
                // any keys of the same name.
                val eventJson = JsonParser.parseString(event.payload).asJsonObject.also { json ->
                    val age = max(System.currentTimeMillis() - event.timestamp, 0L)
                    json.addProperty("event_age", age)
                    json.addProperty("timestamp", event.timestamp)
                }
                eventsArray.add(eventJson)
                AnalyticsLog.enter("[FAIRFAX][PAYLOAD][SIZE_BYTES] Try to add event: $type",level = Level.FINE)
                val size = body.toString().toByteArray().size
                AnalyticsLog.enter("[FAIRFAX][PAYLOAD][SIZE_BYTES] Total size: ${size}b", level = Level.FINE)
                // With a limit of 1000 and a body at 950, an event adding 80 bytes gives 1030, so
                // it is removed.
                if (size > byteLimit) {
                    // The last added event pushed the payload over the limit, so it is dropped
                    AnalyticsLog.enter("[FAIRFAX][PAYLOAD][SIZE_BYTES] Limit reached! Skipping last event: $type", level = Level.INFO)
                    eventsArray.remove(eventsArray.size() - 1)
                    // Removing the empty group keeps an empty array out of the request.
                    if (eventsArray.size() == 0) eventsJson.remove(type)
                    break@outer
                } else {
                    AnalyticsLog.enter("[FAIRFAX][PAYLOAD][SIZE_BYTES] Event added: $type", level = Level.FINE)
                    // Only events that fit are recorded.
                    shippedIds += event.id
                }
            }
        }
        // If the first event is already too large, the body holds only global parameters and an
        // empty events object, and the id set is empty.
        return PayloadResult(body.toString(), shippedIds)
    }


    data class PayloadResult(
        val json: String,
        val includedEventIds: Set<Long>,
    )
}
