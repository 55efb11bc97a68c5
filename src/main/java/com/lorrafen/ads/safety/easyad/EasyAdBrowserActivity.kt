/*
 * Opens the URL passed in the intent inside a WebView that fills the activity. In popup mode the
 * WebView takes the bottom half of the display and keeps the manifest theme; otherwise it gets the
 * AppCompat light theme.
 */
package com.lorrafen.ads.safety.easyad

import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.R
import com.lorrafen.ads.badge.utils.ScreenUtils

/**
 * Activity with webview to show EasyAd page.
 */
class EasyAdBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val isPopup = intent.getBooleanExtra("KEY_IS_POPUP", false)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // The theme is set before super.onCreate and only for the full-screen mode.
        if (!isPopup) {
            setTheme(R.style.Theme_AppCompat_Light)
        }

        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        if (isPopup) {
            val displaySize: Point? = ScreenUtils.displaySize(this)
            // Uses half the display height, so 1920 px gives 960 px; if the size is unavailable
            // the WebView fills the height.
            val height = displaySize?.let { it.y / 2 } ?: ViewGroup.LayoutParams.MATCH_PARENT
            webView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM)
        }

        setContentView(webView)
        // Only the full-screen mode finishes on an outside touch; the popup stays open.
        setFinishOnTouchOutside(!isPopup)

        // A missing extra becomes an empty string rather than null.
        val url = intent.getStringExtra("KEY_CLICK_URL").orEmpty()
        webView.loadUrl(url)
    }

    companion object
}
