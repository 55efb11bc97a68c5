/*
 * Drives the privacy settings screen by exposing the state, the page request and two events as
 * LiveData. On creation it starts InitialStateCoroutine alongside a 30-second timer that calls
 * onPageError, which cancels the timer and switches to the error texts. The suspend helpers load
 * the install and advertising ids. onPageAction starts a new consent check and passes the action
 * on through actionEvent.
 */
package consent.privacy

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.consent2.ConsentManager2
import app.identification.Identification
import app.utils.ContextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.base.ClickState
import consentsource.ConsentDataSource
import device.DeviceInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavigatorCloser
import options.ConsentPlacement
import region.RegionProvider

/**
 * The privacy settings web page of the consent server: its address for the [placement] it is
 * opened from, and the request headers that tell the server about this install and its consent.
 * The page's own links that leave it (such as the restart link) are its actions, which make the
 * engine check the consent anew.
 */
class PrivacySettingsViewModel(
    navigator: NavigatorCloser,
    val contextHolder: Context,
    val consentApi: ConsentManager2,
    val deviceIds: Identification,
    val deviceInfo: DeviceInfo,
    private val resourceProvider: ConsentDataSource,
    placement: ConsentPlacement,
) : ClickState<NavigatorCloser>(navigator) {

    val appliesProvider: RegionProvider = consentApi.regionProvider

    /**
     * The host depends on whether ContextUtils reports a test environment. The placement query is
     * the enum constant's name lowercased, so a constant FOO_BAR is sent as foo_bar.
     */
    val url: String = (if (ContextUtils.isTestEnvironment(contextHolder)) TEST_URL else URL) +
        "/privacy-settings?placement=" + placement.name.lowercase()

    val mutableState = MutableLiveData<PrivacySettingsState>(PrivacySettingsState.Loading)
    /**
     * state and pageRequest are the same objects as their mutable fields, typed read-only for
     * observers.
     */
    val state: LiveData<PrivacySettingsState> = mutableState

    val mutablePageRequest = MutableLiveData<Pair<String, Map<String, String?>>>()
    val pageRequest: LiveData<Pair<String, Map<String, String?>>> = mutablePageRequest

    val closeEvent = MutableLiveData<Unit>()
    val actionEvent = MutableLiveData<String>()

    /**
     * Ends in the error state unless the page finishes loading first.
     */
    var loadingJob: Job? = null

    init {
        viewModelScope.launch { InitialStateCoroutine(this@PrivacySettingsViewModel).run() }
        // The timer is kept in loadingJob so that onPageError can cancel it. When the timer itself
        // calls onPageError, cancelling its own job does not stop the state update, because no
        // suspension point follows the cancel.
        loadingJob = viewModelScope.launch {
            delay(LOAD_TIMEOUT_MS)
            onPageError()
        }
    }

    /**
     * A stored installation id wins; the app id from Identification is fetched only when it is
     * null.
     */
    suspend fun loadInstanceId(): String = deviceInfo.installationId ?: deviceIds.getAppId()

    suspend fun loadAdvertisingInfo(): AdvertisingIdClient.Info = deviceIds.adInfoActualAsync()

    fun onPageError() {
        loadingJob?.cancel()
        mutableState.value = PrivacySettingsState.Error(
            resourceProvider.getString(R.string.eb_consent_title_privacy_settings),
            resourceProvider.getString(R.string.eb_consent_error_http),
        )
    }

    /**
     * The page's action: the engine checks the consent anew, then the screen closes.
     */
    fun onPageAction(action: String) {
        // The start check is launched and not awaited, so actionEvent is set before the check
        // finishes.
        viewModelScope.launch { consentApi.runStartCheck(null, false) }
        actionEvent.value = action
    }

    private companion object {
        const val URL = "https://consent.vendor.example"
        const val TEST_URL = "https://consent-test.vendor.example"
        const val LOAD_TIMEOUT_MS = 30_000L
    }
}
