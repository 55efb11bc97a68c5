package com.lorrafen.consent2.ui.consentrequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import c9.ConsentPage
import e9.ConsentNavigator
import d9.ConsentLogger
import j9.ResourceProvider
import j8.ConsentLog
import w7.ConsentManager
import w7.ConsentRequestState
import z7.ConsentStatus
import a8.TermsStatus
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

internal class ConsentRequestViewModel(
    navigator: ConsentNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
    private val savedStateHandle: SavedStateHandle,
) : BaseConsentViewModel<ConsentNavigator>(navigator) {

    private val _consentPage: MutableLiveData<ConsentPage> =
        MutableLiveData<ConsentPage>()
    val consentPage: LiveData<ConsentPage> = _consentPage

    init {
        // The page name saved by setNewPage is read back here, so a recreated view model resumes
        // on the same page instead of starting over.
        val savedPageScreenName: String? = savedStateHandle.get(KEY_SCREEN_NAME)
        // An unknown or missing name maps to null, leaving the page unset until the status flow
        // emits.
        val savedPage: ConsentPage? = when (savedPageScreenName) {
            ConsentPage.Request.screenName -> ConsentPage.Request
            ConsentPage.TermsOptions.screenName -> ConsentPage.TermsOptions
            ConsentPage.Terms.screenName -> ConsentPage.Terms
            else -> null
        }
        if (savedPage != null) _consentPage.value = savedPage

        // Each status either shows a page or closes the navigator; UNKNOWN leads to Request,
        // NEED_TO_REQUEST to Terms, any other state closes.
        viewModelScope.launch {
            // A restored page is already shown, so the first emitted state is skipped
            consentManager.statusFlow()
                .skip(if (savedPage == null) 0L else 1L)
                .asFlow()
                .collect { status ->
                    when (status) {
                        ConsentRequestState.UNKNOWN -> {
                            isNavigatorReady = true
                            if (isNavigatorReady) {
                                setNewPage(ConsentPage.Request, navigator)
                            }
                        }

                        ConsentRequestState.NEED_TO_REQUEST -> {
                            isNavigatorReady = true
                            if (isNavigatorReady) {
                                setNewPage(ConsentPage.Terms, navigator)
                            }
                        }

                        else -> {
                            // The flag is cleared before closing so later clicks are ignored once
                            // the screen is going away.
                            isNavigatorReady = true
                            if (isNavigatorReady) {
                                isNavigatorReady = false
                                navigator.close()
                            }
                        }
                    }
                }
        }
    }

    /**
     * The page is stored in both LiveData and the saved state, so it survives process recreation
     * as well as configuration changes.
     */
    private fun setNewPage(page: ConsentPage, navigator: ConsentNavigator) {
        _consentPage.value = page
        savedStateHandle[KEY_SCREEN_NAME] = page.screenName
        navigator.showPage(page)
    }

    fun actionClicked(tag: String) {
        withCurrentPage { currentPage ->
            val action = LinkAction.from(tag)
            when {
                action == null -> {
                    ConsentLog.d { "Unknown Action with tag $tag" }
                }

                action is LinkAction.UrlAction -> {
                    // Clearing isNavigatorReady before opening the URL makes a second tap ignored
                    // until a status emission sets the flag again.
                    if (!isNavigatorReady) return@withCurrentPage
                    isNavigatorReady = false

                    val navigator = navigator
                    consentLogger.logLink(action.url, currentPage.screenName)
                    navigator.openUrl(
                        title = resourceProvider.getString(action.titleResId),
                        url = action.url
                    )
                }

                action is LinkAction.ScreenAction -> {
                    // Screen links are only acted on from the Request page; elsewhere they are
                    // just logged.
                    if (currentPage is ConsentPage.Request) {
                        if (!isNavigatorReady) return@withCurrentPage
                        val navigator = navigator
                        setNewPage(ConsentPage.TermsOptions, navigator)
                    } else {
                        ConsentLog.d { "Unknown Action for screen $currentPage" }
                    }
                }
            }
        }
    }

    /**
     * Only the Terms page handles the message action; it accepts once and then blocks repeats via
     * the ready flag.
     */
    fun messageActionClicked() {
        withCurrentPage { currentPage ->
            if (currentPage is ConsentPage.Terms) {
                if (!isNavigatorReady) return@withCurrentPage
                isNavigatorReady = false
                navigator.accept()
            } else {
                ConsentLog.d { "Unknown Action for screen $currentPage" }
            }
        }
    }

    /**
     * Back only moves TermsOptions to Request; on other pages it does nothing here.
     */
    fun onBackPressed() {
        withCurrentPage { currentPage ->
            if (currentPage is ConsentPage.TermsOptions) {
                if (!isNavigatorReady) return@withCurrentPage
                val navigator = navigator
                setNewPage(ConsentPage.Request, navigator)
            }
        }
    }

    fun positiveActionClicked() {
        withCurrentPage { currentPage ->
            when (currentPage) {
                is ConsentPage.Request -> {
                    // Accepting on Request blocks further clicks, stores ACCEPTED and saves; the
                    // next page follows from the manager's status flow, not from here.
                    if (!isNavigatorReady) return@withCurrentPage
                    isNavigatorReady = false

                    consentLogger.logRequestAccepted()
                    consentManager.consentStorage().setStatus(ConsentStatus.ACCEPTED)
                    consentManager.save()
                }

                is ConsentPage.TermsOptions -> {
                    // On TermsOptions the positive action returns to Request without changing any
                    // status.
                    if (!isNavigatorReady) return@withCurrentPage
                    val navigator = navigator
                    setNewPage(ConsentPage.Request, navigator)
                }

                is ConsentPage.Terms -> {
                    // Accepting Terms blocks further clicks, records the terms status and finishes
                    // the manager.
                    if (!isNavigatorReady) return@withCurrentPage
                    isNavigatorReady = false
                    consentLogger.logTermsAccepted()
                    consentManager.consentInfo().updateStatus(TermsStatus.ACCEPTED)
                    consentManager.finish()
                }
            }
        }
    }

    /**
     * Runs the action only when a page is set; before the first status or restore, every click is
     * logged and dropped.
     */
    private fun withCurrentPage(action: (page: ConsentPage) -> Unit) {
        val currentPage: ConsentPage? = consentPage.value
        if (currentPage != null) {
            action(currentPage)
        } else {
            ConsentLog.d { "Page not selected: $consentPage" }
        }
    }

    private companion object {
        private const val KEY_SCREEN_NAME = "screenName"
    }
}
