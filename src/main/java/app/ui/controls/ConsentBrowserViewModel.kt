/*
 * Holds the consent browser's page and what it shows. The title and url come from the saved
 * arguments, and uiState tells the screen which views to show. Each back press becomes a
 * backPresses event. The screen answers it by going back in its web view, or, with no history
 * left, by calling setBackEnabled(false), which runs ClickState's own back handling.
 */
package app.ui.controls

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.lorrafen.consent2.ui.base.ClickState
import consent.browser.BrowserConfig
import consentsource.ConsentDataSource
import navigation.NavigatorCloser

/**
 * Shows one page ([title], [url], from the screen's arguments). Back goes back in the page's
 * history first and closes the screen once there is none.
 */
class ConsentBrowserViewModel(
    config: BrowserConfig,
    private val resourceProvider: ConsentDataSource,
    savedState: SavedStateHandle,
) : ClickState<NavigatorCloser>(config.navigator) {

    /**
     * A missing argument reads as an empty string, never null; the same holds for url.
     */
    val title: String = savedState[KEY_TITLE] ?: ""

    val url: String = savedState[KEY_URL] ?: ""

    /**
     * Starts as Ready, whose loadUrl is true, so the first observer loads the page.
     */
    val uiState = MutableLiveData<UiState>(UiState.Ready)

    val commands: LiveData<UiState>
        get() = uiState

    /**
     * One value for each back press, for the screen to go back in the web view's history.
     */
    val backPresses = MutableLiveData<Unit>()

    fun reportError(error: PendingState) {
        // LiveData's value setter must run on the main thread; the message text is resolved from
        // the error's string resource here.
        uiState.value = UiState.ErrorState(error, resourceProvider.getString(error.messageResId))
    }

    override fun onBack() {
        // Does not call super, so a back press alone never closes the screen.
        backPresses.value = Unit
    }

    /**
     * False when the web view has no page to go back to, so back closes the screen.
     */
    fun setBackEnabled(enabled: Boolean) {
        if (!enabled) super.onBack()
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
    }
}
