/*
 * Only downloads whose MIME type is exactly application/pdf open in an external app; other
 * downloads and null URLs are ignored.
 */
package app.ui.controls

import android.webkit.DownloadListener

class PdfDownloadListener(private val fragment: ConsentBrowserFragment) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        if (url != null && mimetype == "application/pdf") {
            fragment.openExternalUrl(url)
        }
    }
}
