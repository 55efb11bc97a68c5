/*
 * Runs a consent screen flow. onStartCheck may first start an app update check, then either
 * subscribes to the consent manager's request-state stream or, for the fixed open modes, emits a
 * single ShowConsentEvent and opens the matching screen. Request-state changes become ConsentEvent
 * values on state and calls to the navigator. While state is LoadingEvent, each change is parked
 * in pendingEvent, and processPendingEvent replays it once the update check no longer runs.
 * activityResultLauncher must be assigned before onStartCheck starts an update check.
 */
package com.lorrafen.consent2.ui.consent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.consent.ui.OpenMode
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentRequestState
import app.receivers.DispatcherHolder
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import melrano.MelraNoState
import consentlog.ConsentMigrateLog
import navigation.NavigationState
import navigator.ConsentNavigator
import navigator.ConsentStorage
import options.AdsConsentType
import options.ConsentPlacement
import consentsource.ConsentDataSource
import update.UpdateChecker

internal class ConsentViewModel(
    val consentStorage: ConsentStorage,
    val openMode: OpenMode,
    consentManager: ConsentManager2,
    private val resourceProvider: ConsentDataSource,
    val melraNo: MelraNoState
) : ViewModel() {

    /**
     * The same object as consentStorage, used through its ConsentNavigator type.
     */
    private val navigator: ConsentNavigator = consentStorage

    private val consentManager: ConsentManager = consentManager

    private val mutableState = MutableLiveData<ConsentEvent>()

    /**
     * Repeated equal values reach observers once, so two IdleEvent assignments in a row produce a
     * single notification.
     */
    val state: LiveData<ConsentEvent> = mutableState.distinctUntilChanged()

    /**
     * Holds only the latest parked event; a later request state during loading overwrites an
     * earlier one.
     */
    private var pendingEvent: ConsentEvent? = null

    /**
     * Read by checkAppUpdate; if it is not set, that access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>


    @MainThread
    fun finishFlow() {
        // Clears the navigator before observers see FinishedEvent.
        navigator.clear()
        mutableState.value = ConsentEvent.FinishedEvent
    }

    @MainThread
    fun processPendingEvent() {
        val event = pendingEvent

        when (event) {
            ConsentEvent.FinishedEvent -> finishFlow()
            is ConsentEvent.ShowConsentEvent -> updateRequestState(event.requestState, true)
            // A splash needs no replay, so state stays as it is.
            ConsentEvent.SplashEvent -> Unit
            ConsentEvent.IdleEvent -> {
                mutableState.value = ConsentEvent.IdleEvent
                navigator.showBlocked()
            }

            // Nothing was parked; if the screen is still loading, it drops to SplashEvent so the
            // loading state does not remain.
            ConsentEvent.LoadingEvent, null -> {
                if (mutableState.value == ConsentEvent.LoadingEvent) {
                    mutableState.value = ConsentEvent.SplashEvent
                }
            }
        }
    }

    /**
     * Collects in viewModelScope, so collection ends when the view model is cleared; each call
     * starts a new collector. startConsent decides whether consent states also navigate or only
     * update state.
     */
    private fun subscribeToConsentNavigation(startConsent: Boolean) {
        consentManager
            .requestState
            .asFlow()
            .distinctUntilChanged()
            .onEach { requestState ->
                if (ConsentMigrateLog.isEnabled) {
                    ConsentMigrateLog.logger.log(Level.CONFIG, "[ConsentViewModel] ConsentRequestState changed: $requestState")
                }


                when (requestState) {
                    ConsentRequestState.FINISH -> {
                        // A finish during the update check is deferred, so the flow does not close
                        // before the check reports back.
                        if (mutableState.value == ConsentEvent.LoadingEvent) {
                            //Wait for app update check is finished
                            pendingEvent = ConsentEvent.FinishedEvent
                        } else {
                            finishFlow()
                        }
                    }

                    ConsentRequestState.BLOCKED_BY_AGATE -> {
                        // Mirrors the finish case: a block during loading is parked as IdleEvent
                        // and applied later by processPendingEvent.
                        if (mutableState.value == ConsentEvent.LoadingEvent) {
                            //Wait for app update check is finished
                            pendingEvent = ConsentEvent.IdleEvent
                        } else {
                            mutableState.value = ConsentEvent.IdleEvent
                            navigator.showBlocked()
                        }
                    }

                    else -> {
                        if (mutableState.value == ConsentEvent.LoadingEvent) {
                            //Wait for app update check is finished
                            pendingEvent = ConsentEvent.ShowConsentEvent(requestState)
                        } else {
                            // With startConsent false, only state changes and no navigation
                            // happens.
                            updateRequestState(requestState, startConsent)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    @MainThread
    private fun updateRequestState(requestState: ConsentRequestState, notify: Boolean) {
        // State is set even when notify is false, so the screen reflects the request without
        // moving.
        mutableState.value = ConsentEvent.ShowConsentEvent(requestState)

        if (notify) {
            val updatedState = requestState
                .let {
                    when (it) {
                        // For example, SHOW_OPT_IN_CONSENT maps to NavigationToOptIn, and any
                        // state other than the two listed goes to NavigationToEasyConsent.
                        ConsentRequestState.SHOW_ADS_CONSENT -> NavigationState.NavigationToAdsConsent(0)
                        ConsentRequestState.SHOW_OPT_IN_CONSENT -> NavigationState.NavigationToOptIn
                        else -> NavigationState.NavigationToEasyConsent
                    }
                }

            navigator.navigate(updatedState)
        }
    }

    suspend fun onStartCheck(performActions: Boolean) {
        if (performActions) {
            if (UpdateChecker.get().isUpdateSupported()) {
                // LoadingEvent is set before the check, so request states arriving during it are
                // parked instead of applied.
                mutableState.value = ConsentEvent.LoadingEvent
                checkAppUpdate()
            } else {
                if (ConsentMigrateLog.isEnabled) {
                    ConsentMigrateLog.logger.log(Level.CONFIG, "[ConsentViewModel] No need to check for AppUpdate. Continue..")
                }
            }
        }

        when (openMode) {
            OpenMode.Flow -> {
                if (performActions) {
                    // Shows the splash and waits one second on DispatcherHolder.dispatcher before
                    // subscribing.
                    mutableState.value = ConsentEvent.SplashEvent
                    withContext(DispatcherHolder.dispatcher) {
                        delay(1.seconds)
                    }
                }

                // The subscription is made before start() is awaited below.
                subscribeToConsentNavigation(performActions)

                if (performActions) {
                    consentManager.start().await()
                }
            }

            OpenMode.Easy -> {
                subscribeToConsentNavigation(performActions)
            }

            OpenMode.Easy_Default -> {
                // Fixed modes never subscribe; state is set whatever performActions is, and
                // navigation happens only when it is true.
                mutableState.value = ConsentEvent.ShowConsentEvent(ConsentRequestState.SHOW_EASY_CONSENT)

                if (performActions) {
                    navigator.openEasyConsent(ConsentPlacement.DEFAULT)
                }
            }

            OpenMode.Easy_NewLink -> {
                mutableState.value = ConsentEvent.ShowConsentEvent(ConsentRequestState.SHOW_EASY_CONSENT)

                if (performActions) {
                    navigator.openEasyConsent(ConsentPlacement.NEW_LINK)
                }
            }

            OpenMode.Easy_TermsOnly -> {
                mutableState.value = ConsentEvent.ShowConsentEvent(ConsentRequestState.SHOW_EASY_CONSENT)

                if (performActions) {
                    // The title comes from the resource provider via titleResId and is passed
                    // along with the action's url.
                    val action = LinkAction.UrlAction.open_terms_url
                    navigator.openUrl(resourceProvider.getString(action.titleResId), action.url)
                }
            }

            OpenMode.Easy_PrivacyOnly -> {
                mutableState.value = ConsentEvent.ShowConsentEvent(ConsentRequestState.SHOW_EASY_CONSENT)

                if (performActions) {
                    val action = LinkAction.UrlAction.open_privacy_url
                    navigator.openUrl(resourceProvider.getString(action.titleResId), action.url)
                }
            }

            OpenMode.Ads -> {
                mutableState.value = ConsentEvent.ShowConsentEvent(ConsentRequestState.SHOW_ADS_CONSENT)

                if (performActions) {
                    // Opens the ads consent screen with the DEFAULT type, matching the
                    // SHOW_ADS_CONSENT state set above.
                    navigator.openAdsConsent(AdsConsentType.DEFAULT)
                }
            }

            OpenMode.OptIn -> {
                mutableState.value = ConsentEvent.ShowConsentEvent(ConsentRequestState.SHOW_OPT_IN_CONSENT)

                if (performActions) {
                    navigator.openOptIn()
                }
            }
        }
    }

    private suspend fun checkAppUpdate() {
        // A true result means a check is running, and processPendingEvent must be called later
        // when it ends.
        val isCheckedInProgress = UpdateChecker
            .get()
            .startCheck(activityResultLauncher)

        if (!isCheckedInProgress) {
            // No check started, so anything parked is replayed at once; with nothing parked and
            // state still LoadingEvent, this moves it to SplashEvent.
            processPendingEvent()
        }
    }
}
