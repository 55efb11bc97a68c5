/*
 * Sends tracking events over HTTP: a single event is posted as one JSON object to one endpoint,
 * and a batch is posted as a JSON array to another. Both requests carry the app id header, plus
 * the ad id header when it is set. Each response status or failure is reduced to OK or
 * server-unavailable.
 */
package app.analytics.ets

import etslog.AdPartnerItem
import java.util.logging.Level
import app.network2.ConnectionManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import result.ValueType
import analytics.ets.web.EtsEvent
import analytics.ets.web.RequestSender

internal class EtsTransport(
    private val appId: String,
    connectionManager: ConnectionManager
) : RequestSender {

    private val serializer = EventSerializer()

    /**
     * The client is created on the first send, not at construction.
     */
    private val client: Lazy<OkHttpClient> =
        lazy { connectionManager.createHttpClient() }

    override suspend fun sendRequest(event: EtsEvent): ValueType {
        val request = when (event) {
            is EtsEvent.SingleEvent -> newSingleEventRequest(event)
            is EtsEvent.BatchEvent -> newBatchEventRequest(event)
        }

        return try {
            // Runs the call synchronously, blocking the current thread until the response arrives.
            val response: Response = client.value.newCall(request).execute()
            response.use {
                // Any status from 200 to 499, including 404, counts as OK; only codes below 200 or
                // from 500 up report the server unavailable.
                if (response.code in 200..499) {
                    ValueType.OK
                } else {
                    ValueType.ERROR_SERVER_NOT_AVAILABLE
                }
            }
        } catch (e: Exception) {
            // A failure is logged at FINE only when logging is enabled, and it is reported as
            // server unavailable.
            val log = AdPartnerItem.LOGGER
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Error on sendRequest: ${e.message}")
            }
            ValueType.ERROR_SERVER_NOT_AVAILABLE
        }
    }

    private fun newSingleEventRequest(event: EtsEvent.SingleEvent): Request {
        val serializedEvent: String = serializer.serializeEvent(event.event)
        val body: RequestBody = serializedEvent.toRequestBody(JsonMediaType.JSON_MEDIA_TYPE)
        return Request.Builder()
            .post(body)
            .url("https://ets.tracker.example/track")
            .header("x-easy-appid", appId)
            .apply {
                // An empty ad id leaves the header out rather than sending it blank.
                if (event.adid.isNotEmpty()) {
                    header("x-easy-adid", event.adid)
                }
            }
            .build()
    }

    private fun newBatchEventRequest(event: EtsEvent.BatchEvent): Request {
        val serializedEvent = event.events.joinToString(",") { serializer.serializeEvent(it) }
        val body: RequestBody = "[$serializedEvent]".toRequestBody(JsonMediaType.JSON_MEDIA_TYPE)

        return Request.Builder()
            .post(body)
            .url("https://ets.tracker.example/pack")
            .header("x-easy-appid", appId)
            .apply {
                if (event.adid.isNotEmpty()) {
                    header("x-easy-adid", event.adid)
                }
            }
            .build()
    }
}
