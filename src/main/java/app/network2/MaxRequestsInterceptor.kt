/*
 * Caps how many requests pass through this interceptor at once with a counting semaphore. A call
 * takes a permit before it goes on down the chain and gives it back when the chain returns or
 * throws. A 65th call made at the same moment blocks its thread until one of the 64 running calls
 * finishes.
 */
package app.network2

import app.connection.ConnectionState
import java.util.concurrent.Semaphore
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets at most [MAX_REQUESTS] requests of the client run at once; the others wait for a free slot.
 * The SDK's calls block in execute(), which the client's dispatcher does not limit.
 */
internal class MaxRequestsInterceptor(
    @Suppress("UNUSED_PARAMETER") connectionState: MutableStateFlow<ConnectionState?>,
    @Suppress("UNUSED_PARAMETER") internalState: MutableStateFlow<ConnectionState?>,
) : Interceptor {

    private val slots = Semaphore(MAX_REQUESTS)

    override fun intercept(chain: Interceptor.Chain): Response {
        slots.acquire()
        try {
            return chain.proceed(chain.request())
        } finally {
            slots.release()
        }
    }

    private companion object {
        const val MAX_REQUESTS = 64
    }
}
