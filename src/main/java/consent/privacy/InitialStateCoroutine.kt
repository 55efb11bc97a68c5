/*
 * Runs on the IO dispatcher and zips the instance id with the advertising info through
 * RequestHeadersFactory, blocking until both arrive. Any error gives an empty header map, and the
 * URL and header pair is then assigned to mutablePageRequest on the caller's context.
 */
package consent.privacy

import app.receivers.DispatcherHolder
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

// Publishes the page URL together with the request headers built for it.
class InitialStateCoroutine(private val viewModel: PrivacySettingsViewModel) {

    suspend fun run() {
        viewModel.mutablePageRequest.value = withContext(DispatcherHolder.io) {
            val url = viewModel.url
            val headers = Single.zip(
                rxSingle { viewModel.loadInstanceId() },
                rxSingle { viewModel.loadAdvertisingInfo() },
                BiFunction(RequestHeadersFactory(viewModel))
            ).onErrorReturnItem(LinkedHashMap()).blockingGet()
            Pair(url, headers)
        }
    }
}
