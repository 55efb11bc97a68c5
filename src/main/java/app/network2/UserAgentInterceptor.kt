/*
 * Sets the same User-Agent on every request, replacing any value the request already has.
 */
package app.network2

import android.content.Context
import app.info.AppInfo
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(context: Context) : Interceptor {

    /**
     * Built once per instance. For example, package "com.x" with version "1.2" gives
     * "com.x/android/1.2".
     */
    private val userAgent = String.format(
        Locale.US,
        "%s/android/%s",
        context.packageName,
        AppInfo.getVersionName(context),
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }
}
