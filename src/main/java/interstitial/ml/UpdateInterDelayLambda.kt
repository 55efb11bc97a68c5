/*
 * Runs one personalisation attempt. It skips when there is no usable ID or no events; otherwise it
 * posts the events with ID and device sections through MlRequest. On success it hands over to
 * MlController.updateConfig. HTTP errors and fetch failures are logged and reported as
 * ERR_PERSONALIZATION, while skips report no state.
 */
package interstitial.ml

import app.network4.AdsLogger
import com.lorrafen.web.utils.HostUtils
import interstitial2.DelayState
import network.FetchResult
import utils.Strings

internal class UpdateInterDelayLambda(private val controller: MlController) {

    // ML personalization request
    suspend operator fun invoke() {
        val userData = controller.userDataProvider
        val ids = controller.idsProvider
        val stateListener = controller.stateListener

        // Skips only when all three IDs are missing: the euid is empty and neither the advertising
        // ID nor the installation ID is valid.
        if (userData.storage.euid.isEmpty()
            && !Strings.isValid(ids.ids.advertisingId)
            && !Strings.isValid(ids.ids.installationId)
        ) {
            AdsLogger.interstitial.d {
                "[ML] Skip update inter delay. There are no available IDs"
            }
            return
        }

        val events = controller.eventsRepository.getEvents()

        // With no events there is nothing to personalise from, so neither a request nor a state
        // report is made.
        if (events.isEmpty()) {
            AdsLogger.interstitial.d {
                "[ML] Skip update inter delay. Empty events list (no consent or ml flags)"
            }
            return
        }

        AdsLogger.interstitial.d {
            "[ML] sending ML request. events: ${events.size}"
        }
        val url = HostUtils.getInterstitialMlUrl(controller.context)
        val request = MlRequest(
            url = url,
            easyAppId = userData.getAppId(),
            euid = userData.storage.euid,
            payloadParams = events,
            payloadProviders = listOf(ids, controller.connectionProvider),
        )

        when (val result = controller.requestSender.send(request)) {
            is FetchResult.Success -> {
                // updateConfig reports its own unchanged or failed outcomes, so nothing is tracked
                // here.
                controller.updateConfig()
            }

            is FetchResult.HttpError -> {
                // http response error
                AdsLogger.interstitial.d {
                    "[ML] ML request error: ${result.body}"
                }
                stateListener.trackDelay(DelayState.ERR_PERSONALIZATION, null, null)
            }

            is FetchResult.FetchFailure -> {
                AdsLogger.interstitial.d {
                    "[ML] ML request exception: ${result.throwable.message}"
                }
                stateListener.trackDelay(DelayState.ERR_PERSONALIZATION, null, null)
            }
        }
    }
}
