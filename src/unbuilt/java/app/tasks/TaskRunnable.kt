/*
 * Runs one of six actions on the stored object, chosen by an integer code. Code 0 sends a GET to a
 * URL and reads only the response code. Codes 1 through 4 cast the object to a specific type and
 * trigger it, and any other code passes it to TestSuiteActivity.c. The object's runtime type must
 * match the code, or the cast throws ClassCastException inside run.
 */
package app.tasks

import android.text.TextUtils
import app.actions.PendingAction
import app.crashshield.ObjectTracker
import app.host.Host
import app.network.NetworkUtils
import com.facebook.appevents.k
import com.facebook.appevents.t
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.smaato.sdk.ng.vpaid.w_2
import io.bidmachine.UserAgentManager
import java.net.HttpURLConnection
import java.net.URL

/**
 * Runs one of several actions on [soundtrack], selected by [length].
 */
class TaskRunnable(soundtrack: Any?, length: Int) : Runnable {
    val soundtrack: Any?
    val length: Int

    init {
        this.length = length
        this.soundtrack = soundtrack
    }

    override fun run() {
        when (length) {
            0 -> {
                // The URL string must be non-null here; a null value fails the cast and throws out
                // of run before the try block.
                val url = soundtrack as String
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(url).openConnection() as HttpURLConnection
                    connection.instanceFollowRedirects = true
                    connection.connectTimeout = 5000
                    connection.setRequestProperty("Connection", "close")
                    connection.requestMethod = "GET"
                    val userAgent = UserAgentManager.getUserAgent()
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.setRequestProperty("User-Agent", userAgent)
                    }
                    // Reading responseCode forces the request to be sent. The response body is
                    // never read, only closed below.
                    connection.responseCode
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                } finally {
                    // Closing and disconnecting happen whether or not the request failed. The
                    // inner catch exists because getInputStream itself throws for error responses.
                    if (connection != null) {
                        try {
                            StreamUtils.closeQuietly(connection.inputStream)
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                    NetworkUtils.disconnect(connection)
                }
            }
            1 -> {
                val reason = soundtrack as t
                // Skips the call while ObjectTracker has flagged k's class. Any throwable from k.d
                // is reported to ObjectTracker instead of escaping run.
                if (!ObjectTracker.isFlagged(k::class.java)) {
                    try {
                        k.d(reason)
                    } catch (e: Throwable) {
                        ObjectTracker.handleThrowable(k::class.java, e)
                    }
                }
            }
            2 -> (soundtrack as w_2).H.fireThirdQuartile()
            3 -> (soundtrack as PendingAction).perform()
            4 -> (soundtrack as Host.Callback).`this$0`.handler.handle()
            else -> TestSuiteActivity.c(soundtrack as TestSuiteActivity)
        }
    }
}
