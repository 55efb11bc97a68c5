package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

/**
 * Extension function to map a generic MraidErrorCode to its Banner-specific
 * counterpart. If the current error code does not have a specific Banner
 * mapping, the original error code is returned.
 */
internal fun MraidErrorCode.toBannerError(): MraidErrorCode =
    when (this) {
        // Only these four WebView codes have banner variants; every other code passes through
        // unchanged.
        MraidErrorCode.MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR ->
            MraidErrorCode.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        // Render process loss gets its own banner code, apart from unrecoverable client errors.
        MraidErrorCode.MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR ->
            MraidErrorCode.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        MraidErrorCode.MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR ->
            MraidErrorCode.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        MraidErrorCode.MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR ->
            MraidErrorCode.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        else ->
            this
    }

/**
 * Extension function to map a generic MraidErrorCode to its Fullscreen-specific
 * counterpart. If the current error code does not have a specific Fullscreen
 * mapping, the original error code is returned.
 */
internal fun MraidErrorCode.toFullscreenError(): MraidErrorCode =
    when (this) {
        // Mirrors toBannerError with the same four source codes, so a code added to one mapping
        // also needs adding to the other.
        MraidErrorCode.MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR ->
            MraidErrorCode.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        MraidErrorCode.MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR ->
            MraidErrorCode.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        MraidErrorCode.MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR ->
            MraidErrorCode.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        // A page that did not load maps to the fullscreen code; codes that are already fullscreen
        // or banner specific hit the else branch and come back unchanged.
        MraidErrorCode.MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR ->
            MraidErrorCode.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        else ->
            this
    }
