/*
 * Opens ad links through the platform's view intent.
 */
package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an ad's links.
 */
object AdUnit {

    /**
     * Opens [link] outside the app, in the app that handles it, such as a store or a browser.
     */
    fun openLink(context: Context, link: String) {
        // Throws ActivityNotFoundException when no installed app handles the link.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
