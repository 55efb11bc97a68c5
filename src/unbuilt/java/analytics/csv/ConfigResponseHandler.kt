/*
 * Turns the config response into the CSV body or a throwable. On success it saves any ETag header
 * for the next conditional request and returns the body. A 304 or any other status throws instead.
 */
package analytics.csv

import androidx.core.content.edit
import okhttp3.Response

internal class ConfigResponseHandler(
    private val request: EventInfoConfigRequest,
) : Function2<Response, String, String> {
    override fun invoke(response: Response, csv: String): String {
        if (response.isSuccessful) {
            val etagHeader = response.header("ETag")
            // When the response has no ETag header, the previously saved value is kept.
            etagHeader?.let {
                request.preferences.sharedPreferences
                    .edit {
                        putString("event_info_config_etag", it)
                    }
            }
            return csv
        }

        if (response.code == 304) {
            throw Throwable("not changed")
        }
        // For other failures, the body text becomes the error message.
        throw Throwable(csv)
    }
}
