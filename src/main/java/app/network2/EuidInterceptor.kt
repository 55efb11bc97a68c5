/*
 * Saves the euid header from vendor host responses into the euid store, which
 * EuidHeaderInterceptor reads.
 */
package app.network2

import app.identity.EuidManager
import identity.EuidStore
import okhttp3.Interceptor
import okhttp3.Response

internal class EuidInterceptor : Interceptor {
    val euidStore: EuidStore = EuidManager.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.request.url.host.endsWith("vendor.example")) {
            val euid = response.header("x-easy-euid")
            // A missing header keeps the stored value. Any header that is present, even an empty
            // one, overwrites it.
            if (euid != null) {
                euidStore.euid = euid
            }
        }

        return response
    }
}
