/*
 * Loads cloud bridge settings only when b receives true: it builds a GET Graph request for the
 * cloudbridge_settings path, logs it under the app events category with the cloud bridge tag, then
 * calls d() on it. A JSONException raised in these steps is caught and its stack trace is logged
 * in the same format, so b returns normally. The Gson, ExoPlayer and listener entry points share
 * no state with this path.
 */
package app.settings

import app.cloudbridge.CloudBridgeManager
import app.cloudbridge.CloudBridgeSettingsCallback
import app.errors.ErrorFormatter
import app.events.Listeners
import app.graph.LogCategory
import app.graph.RequestMethod
import com.facebook.GraphRequest
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import org.json.JSONException

/**
 * Requests the cloud bridge settings once the feature is reported enabled. Also serves as a
 * Gson object constructor, a chunk extractor factory and a listener event that notifies nothing.
 */
class AppSettingsLoader : Listeners.Event<EventListener>, com.facebook.internal.e_2.a_2,
    ChunkExtractor.Factory, ObjectConstructor<Any?> {
    /**
     * With false the method returns at once, building and logging nothing.
     */
    override fun b(isEnabled: Boolean) {
        if (isEnabled) {
            val tag = CloudBridgeManager.TAG
            val behavior = LogCategory.APP_EVENTS
            try {
                // The response goes to a new CloudBridgeSettingsCallback, and the path is the
                // c_2.b() string with /cloudbridge_settings appended.
                val request =
                    GraphRequest(
                        null,
                        com.facebook.c_2.b() + "/cloudbridge_settings",
                        null,
                        RequestMethod.GET,
                        CloudBridgeSettingsCallback()
                    )
                // Logging comes before d(), so the request is recorded even when that call throws.
                com.facebook.internal.q_2.c.b(
                    behavior,
                    tag as String,
                    " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                    request
                )
                request.d()
            } catch (e: JSONException) {
                // Only JSONException is handled here; any other exception propagates to b's
                // caller.
                com.facebook.internal.q_2.c.b(
                    behavior,
                    tag as String,
                    " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                    ErrorFormatter.stackTrace(e)
                )
            }
        }
    }

    override fun construct(): Any? = ConstructorConstructor.t()

    /**
     * Passes every argument unchanged to MediaParserChunkExtractor.a and returns its result, which
     * may be null.
     */
    override fun createProgressiveMediaExtractor(
        trackType: Int,
        format: Format,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: List<Format>,
        trackOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor? =
        MediaParserChunkExtractor.a(trackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId)

    override fun invoke(listener: EventListener) {
        // Nothing to notify.
    }
}
