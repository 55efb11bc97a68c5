/*
 * Defines two runnables for BidMachine banners: one tears down an ad whose load was abandoned, the
 * other starts an OMID HTML session on a web view.
 */
package app.bidmachine

import android.webkit.WebView
import app.omid.HtmlOmidSession
import app.privacy.OmidPartnerHolder
import app.tasks.Logger2
import app.views.WebViewUtils
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration
import com.iab.omid.library.appodeal.adsession.AdSessionContext
import com.iab.omid.library.appodeal.adsession.CreativeType
import com.iab.omid.library.appodeal.adsession.ImpressionType
import com.iab.omid.library.appodeal.adsession.Owner
import java.util.concurrent.atomic.AtomicBoolean

internal class AdCleanupTask(
    private val loading: AtomicBoolean,
    private val ad: av.e_2
) : Runnable {
    override fun run() {
        // Acts only while the shared loading flag is still set. A load listener that hands the ad
        // to a banner clears the flag first, so the banner's view survives this task.
        if (loading.get()) {
            // The listener is cleared before destroy so that no callback reaches the load listener
            // during teardown.
            ad.setListener(null)
            ad.destroy()
            WebViewUtils.detach(ad)
        }
    }
}

// Starts an OMID HTML session for the web view once a partner is available and no session exists yet.
internal class OmidSessionStartTask(
    private val session: HtmlOmidSession,
    private val webView: WebView
) : Runnable {
    override fun run() {
        try {
            val partner = OmidPartnerHolder.partner
            // Skips when no partner is registered or a session already exists, so a second run
            // does not start a second session.
            if (partner != null && session.adSession == null) {
                val owner = Owner.NATIVE
                session.start(
                    AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.HTML_DISPLAY,
                        ImpressionType.BEGIN_TO_RENDER,
                        owner,
                        owner,
                        false
                    ),
                    AdSessionContext.createHtmlAdSessionContext(partner, webView, "", "")
                )
            }
        } catch (e: Throwable) {
            // Every throwable is caught and logged, so a failure never propagates to the thread
            // running the task.
            Logger2.logError(e)
        }
    }
}
