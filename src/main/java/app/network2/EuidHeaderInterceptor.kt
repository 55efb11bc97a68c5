/*
 * Adds the stored euid as a request header for vendor hosts; requests to every other host are sent
 * unchanged.
 */
package app.network2

import app.identity.EuidManager
import identity.EuidStore
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class EuidHeaderInterceptor : Interceptor {
    val euidStore: EuidStore = EuidManager.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request: Request
        if (original.url.host.endsWith("vendor.example")) {
            val builder = original.newBuilder()
            // The euid is read for each request, so a value saved by EuidInterceptor from one
            // response goes out on the next request. A null or empty euid sends no header.
            val euid = euidStore.euid
            if (!euid.isNullOrEmpty()) {
                builder.header("x-easy-euid", euid)
            }
            request = builder.build()
        } else {
            request = original
        }

        return chain.proceed(request)
    }
}
