/*
 * Prepares the HTTP request for the event config CSV. It points the builder at a path built from
 * the app id and the request's region, and adds any ETag that ConfigResponseHandler saved, so the
 * server can skip sending an unchanged file.
 */
package analytics.csv

import android.content.SharedPreferences
import okhttp3.Request
import utils.Strings

internal class ConfigRequestAction(
    private val easyAppId: String,
    private val request: EventInfoConfigRequest,
) : Function1<Request.Builder, Unit> {
    override fun invoke(builder: Request.Builder) {
        // An empty app id stops here, before any URL or header is set.
        if (easyAppId.isEmpty()) {
            throw Throwable("EasyAppId is missing")
        }
        builder.url("https://s3-analytics-events.example/${easyAppId}/${request.region}/config.csv")
        val preferences: SharedPreferences =
            request.preferences.sharedPreferences
        // A missing key or a stored null both become an empty string, so no If-None-Match header
        // is added.
        val etag = preferences.getString("event_info_config_etag", "").orEmpty()
        // Conditional request: the server answers 304 when the stored ETag still matches.
        if (Strings.isNotEmpty(etag)) {
            builder.header("If-None-Match", etag)
        }
    }
}
