/*
 * Bridges an OkHttp asynchronous Call to a suspended coroutine: ResponseCallback resumes the
 * coroutine with the response or throws the call's IOException into it, and CallCanceller, shaped
 * as a coroutine cancellation handler, cancels the call.
 */
package config.web

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Resumes a config request's coroutine with the answer of its call, or with the call's failure.
 */
internal class ResponseCallback(
    private val continuation: CancellableContinuation<Response>
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }
}

/**
 * Cancels the call of a config request whose coroutine is cancelled.
 */
internal class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so the call is cancelled whatever ended the coroutine.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
