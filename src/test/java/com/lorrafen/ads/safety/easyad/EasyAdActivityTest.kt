/*
 * Two checks on the easy-ad screens. Each first asserts that the manifest resolves its intent.
 * EasyAdActivity must already be finishing after setup. EasyAdBrowserActivity, given a click URL
 * and the popup flag, must load that URL in a WebView placed as the first child of the content
 * frame. That WebView must be half the display height and sit at the bottom.
 */
package com.lorrafen.ads.safety.easyad

import android.content.Intent
import android.view.Gravity
import android.webkit.WebView
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EasyAdActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun easyAdScreenClosesAsItOpens() {
        val intent = Intent(app, EasyAdActivity::class.java)
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val screen = Robolectric.buildActivity(EasyAdActivity::class.java, intent).setup().get()

        assertTrue(screen.isFinishing)
    }

    @Test
    fun browserLoadsTheClickUrlInAPopupOverTheLowerHalf() {
        val intent = Intent(app, EasyAdBrowserActivity::class.java)
            .putExtra("KEY_CLICK_URL", "https://ad.example/click")
            .putExtra("KEY_IS_POPUP", true)
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val browser = Robolectric.buildActivity(EasyAdBrowserActivity::class.java, intent).setup().get()

        // The WebView is expected as the first child of the content frame; the cast fails
        // otherwise.
        val page = browser.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://ad.example/click", shadowOf(page).lastLoadedUrl)
        val layout = page.layoutParams as FrameLayout.LayoutParams
        // Integer division: a display 800 px high gives a WebView 400 px high.
        assertEquals(app.resources.displayMetrics.heightPixels / 2, layout.height)
        assertEquals(Gravity.BOTTOM, layout.gravity)
    }
}
