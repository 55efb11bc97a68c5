/*
 * Drives a consent screen that moves between the Request, TermsOptions and Terms pages and exposes
 * the current page through consentPage. On construction it restores the last page name from
 * SavedStateHandle, then reads the easy consent state once: UNKNOWN shows Request and any other
 * value closes the navigator. Each click handler gets the page through withCurrentPage, acts only
 * on certain pages and checks the inherited isClickable flag, clearing it before steps that leave
 * the screen. Page changes made by the handlers and the state collector go through setNewPage, so
 * the LiveData, the saved state and the navigator stay in step.
 */
package com.lorrafen.consent2.ui.consentrequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consent2.ConsentManager2
import app.semantics.MelraNoType
import com.lorrafen.consent2.ui.base.ClickState
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consentlog.ConsentLog
import consentsource.ConsentDataSource
import io.reactivex.Observable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

/**
 * navigator is a plain constructor argument passed to ClickState; the methods below use the
 * navigator and isClickable members inherited from that base.
 */
internal class ConsentRequestViewModel(
    navigator: ConsentNavigator,
    private val consentManager: ConsentManager2,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ConsentDataSource,
    private val savedStateHandle: SavedStateHandle,
) : ClickState<ConsentNavigator>(navigator) {

    private val _consentPage: MutableLiveData<ConsentPage> =
        MutableLiveData<ConsentPage>()
    val consentPage: LiveData<ConsentPage> = _consentPage

    init {
        // A missing key, or a name that matches none of the three pages, gives null, so no page is
        // restored.
        val savedPageScreenName: String? = savedStateHandle.get(KEY_SCREEN_NAME)
        val savedPage: ConsentPage? = when (savedPageScreenName) {
            ConsentPage.Request.screenName -> ConsentPage.Request
            ConsentPage.TermsOptions.screenName -> ConsentPage.TermsOptions
            ConsentPage.Terms.screenName -> ConsentPage.Terms
            else -> null
        }
        // Without a restored page the LiveData stays empty until the state below selects one, and
        // withCurrentPage only logs clicks until then.
        if (savedPage != null) _consentPage.value = savedPage

        // The easy consent state when the screen opens either shows a page or closes the
        // navigator: UNKNOWN leads to Request, any other state closes.
        viewModelScope.launch {
            // A restored page is already shown, so the first emitted state is skipped
            Observable.just(consentManager.easyConsent.state)
                .skip(if (savedPage == null) 0L else 1L)
                .asFlow()
                .collect { status ->
                    when (status) {
                        // Observable.just emits this single state, so after a restore skip(1)
                        // drops it and neither branch runs: the restored page stays and the
                        // navigator gets no showPage or close call.
                        MelraNoType.UNKNOWN -> {
                            // Clicks are enabled before Request is shown, so its handlers pass
                            // their isClickable checks.
                            isClickable = true
                            if (isClickable) {
                                setNewPage(ConsentPage.Request, navigator)
                            }
                        }

                        else -> {
                            isClickable = true
                            if (isClickable) {
                                // With the flag cleared, any later click that reaches a guarded
                                // branch returns early.
                                isClickable = false
                                navigator.close()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Stores the page in the LiveData and under KEY_SCREEN_NAME, which the init block reads back
     * after recreation, then asks the navigator to show it.
     */
    private fun setNewPage(page: ConsentPage, navigator: ConsentNavigator) {
        _consentPage.value = page
        savedStateHandle[KEY_SCREEN_NAME] = page.screenName
        navigator.showPage(page)
    }

    /**
     * An unparsed tag is only logged. A URL action is logged with the current page's screen name
     * and opened with a title looked up from its titleResId. A screen action works only on
     * Request, where it moves to TermsOptions.
     */
    fun actionClicked(tag: String) {
        withCurrentPage { currentPage ->
            val action = LinkAction.parse(tag)
            when {
                action == null -> {
                    ConsentLog.d { "Unknown Action with tag $tag" }
                }

                action is LinkAction.UrlAction -> {
                    // Clearing isClickable before opening the URL makes a second tap ignored
                    // until the screen is shown again.
                    if (!isClickable) return@withCurrentPage
                    isClickable = false

                    consentLogger.logLink(action.url, currentPage.screenName)
                    navigator.openUrl(
                        title = resourceProvider.getString(action.titleResId),
                        url = action.url
                    )
                }

                action is LinkAction.ScreenAction -> {
                    if (currentPage is ConsentPage.Request) {
                        if (!isClickable) return@withCurrentPage
                        // Unlike the URL branch, this leaves isClickable set, so the user can keep
                        // moving between Request and TermsOptions.
                        setNewPage(ConsentPage.TermsOptions, navigator)
                    } else {
                        ConsentLog.d { "Unknown Action for screen $currentPage" }
                    }
                }
            }
        }
    }

    /**
     * Only the Terms page reacts: the first tap clears isClickable and calls navigator.accept, and
     * on other pages the tap is logged and ignored.
     */
    fun messageActionClicked() {
        withCurrentPage { currentPage ->
            if (currentPage is ConsentPage.Terms) {
                if (!isClickable) return@withCurrentPage
                isClickable = false
                navigator.accept()
            } else {
                ConsentLog.d { "Unknown Action for screen $currentPage" }
            }
        }
    }

    /**
     * Back leads only from TermsOptions to Request; on other pages it does nothing and logs
     * nothing.
     */
    fun onBackPressed() {
        withCurrentPage { currentPage ->
            if (currentPage is ConsentPage.TermsOptions) {
                if (!isClickable) return@withCurrentPage
                setNewPage(ConsentPage.Request, navigator)
            }
        }
    }

    /**
     * Request and Terms log the acceptance and hand over to the manager, calling clear and refresh
     * respectively, without changing the page; TermsOptions returns to Request and leaves
     * isClickable as it was.
     */
    fun positiveActionClicked() {
        withCurrentPage { currentPage ->
            when (currentPage) {
                is ConsentPage.Request -> {
                    // Accepting on Request blocks further clicks and grants the easy consent; the
                    // next screen follows from the manager's request state, not from here.
                    if (!isClickable) return@withCurrentPage
                    isClickable = false

                    consentLogger.logRequestAccepted()
                    consentManager.clear()
                }

                is ConsentPage.TermsOptions -> {
                    if (!isClickable) return@withCurrentPage
                    setNewPage(ConsentPage.Request, navigator)
                }

                is ConsentPage.Terms -> {
                    // Accepting Terms blocks further clicks and ends the consent flow.
                    if (!isClickable) return@withCurrentPage
                    isClickable = false
                    consentLogger.logTermsAccepted()
                    consentManager.refresh()
                }
            }
        }
    }

    /**
     * Runs action with the current page, or only logs when none has been set, as when the initial
     * state led to close instead of a page.
     */
    private fun withCurrentPage(action: (page: ConsentPage) -> Unit) {
        val currentPage: ConsentPage? = consentPage.value
        if (currentPage != null) {
            action(currentPage)
        } else {
            ConsentLog.d { "Page not selected: $consentPage" }
        }
    }

    /**
     * KEY_SCREEN_NAME is the only key this view model writes to and reads from SavedStateHandle.
     */
    private companion object {
        private const val KEY_SCREEN_NAME = "screenName"
    }
}
