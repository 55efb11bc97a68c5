/*
 * Reads a country code from responses of vendor hosts and passes it to the listener; the response
 * itself is returned unchanged.
 */
package app.network2

import okhttp3.Interceptor
import okhttp3.Response

internal class CountryHeaderInterceptor(private val countryListener: (String) -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Checks the host of the request that produced the response. After a redirect, this can
        // differ from the host originally requested.
        if (response.request.url.host.endsWith("vendor.example")) {
            val isoCountry = response.header("x-easy-country")
            if (isoCountry != null) {
                countryListener(isoCountry)
            }
        }

        return response
    }
}
