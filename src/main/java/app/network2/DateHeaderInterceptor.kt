package app.network2

import okhttp3.Interceptor
import okhttp3.Response

class DateHeaderInterceptor(private val dateListener: (String) -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val host = response.request.url.host
        // Only the config hosts, beginning with "cfg", are trusted for the date.
        if (host.startsWith("cfg") && host.endsWith(".example")) {
            val date = response.header("x-easy-date")
            if (date != null) {
                dateListener(date)
            }
        }

        return response
    }
}
