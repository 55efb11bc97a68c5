package app.ui.controls

import android.webkit.WebViewClient

/**
 * The web view client of the consent pages; a screen overrides what it follows.
 */
open class BaseWebViewClient : WebViewClient()
