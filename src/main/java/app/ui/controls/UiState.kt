/*
 * Gives each display state as flags for the page, progress and error views; the error states add
 * the error kind, its text and retry flags. Every ErrorState keeps the error view shown. Retrying
 * also sets loadUrl, so the page is loaded again while the error view stays.
 */
package app.ui.controls

/**
 * What the consent browser shows: the web page ([pageVisible]), the progress ([progressVisible]),
 * the error view ([errorVisible]), and whether the page is to be loaded now ([loadUrl]).
 */
sealed class UiState(
    val pageVisible: Boolean,
    val progressVisible: Boolean,
    val errorVisible: Boolean,
    val loadUrl: Boolean,
) {
    /** The page is being loaded. */
    object Ready : UiState(pageVisible = false, progressVisible = true, errorVisible = false, loadUrl = true)

    /**
     * Shows the page and leaves loadUrl false, so reaching this state does not load the page
     * again.
     */
    object Loaded : UiState(pageVisible = true, progressVisible = false, errorVisible = false, loadUrl = false)

    /**
     * By default a retry can be started and none is running; PageErrorState and WebErrorState keep
     * these defaults and differ only by their type.
     */
    open class ErrorState(
        val errorType: PendingState,
        val errorText: String,
        val isRetryInProgress: Boolean = false,
        val isRetryEnabled: Boolean = true,
        loadUrl: Boolean = false,
    ) : UiState(pageVisible = false, progressVisible = false, errorVisible = true, loadUrl = loadUrl)

    /** The page failed to load in the web view. */
    class PageErrorState(errorType: PendingState, errorText: String) : ErrorState(errorType, errorText)

    /** The page was handed to another app after an error; the web view keeps the error. */
    class WebErrorState(errorType: PendingState, errorText: String) : ErrorState(errorType, errorText)

    /** The page is loaded again after an error. */
    class Retrying(errorType: PendingState, errorText: String) :
        ErrorState(errorType, errorText, isRetryInProgress = true, isRetryEnabled = false, loadUrl = true)
}
