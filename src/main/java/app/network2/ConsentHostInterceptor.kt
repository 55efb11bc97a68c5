/*
 * Reroutes requests for a fixed set of hosts to the base URL given by a system property, keeping
 * the path and query. Every other request, and every request while the property is unset, passes
 * through untouched.
 */
package app.network2

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the requests for the consent, config and cross-promo servers to the base URL of the system
 * property `consent.server.url` where it is set, such as a stand-in for them on this machine.
 */
internal class ConsentHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client. A value that does not parse as a URL counts as unset.
        val base = System.getProperty("consent.server.url")?.toHttpUrlOrNull()
        if (base == null || request.url.host !in CONSENT_HOSTS) return chain.proceed(request)
        // Only the scheme, host and port change; the path, query, headers and body stay as sent.
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        // The answer reads as one of the consent host, for the interceptors before this one.
        return chain.proceed(request.newBuilder().url(url).build()).newBuilder().request(request).build()
    }

    private companion object {
        /**
         * Matched against the exact host name, so a subdomain of these hosts is not rerouted.
         */
        val CONSENT_HOSTS = setOf(
            "consent.vendor.example",
            "consent-test.vendor.example",
            "consent.lorrafen.com",
            "consent-test.lorrafen.com",
            "cfg.example",
            "cross-promo-provider.example",
        )
    }
}
