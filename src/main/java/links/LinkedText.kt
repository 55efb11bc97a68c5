package links

import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * [text] whose links call [onLinkClick] with their address instead of opening it.
 */
class LinkedText(text: CharSequence, onLinkClick: (String) -> Unit) : SpannableString(text) {

    init {
        for (link in getSpans(0, length, URLSpan::class.java)) {
            val start = getSpanStart(link)
            val end = getSpanEnd(link)
            val flags = getSpanFlags(link)
            removeSpan(link)
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = onLinkClick(link.url)
                },
                start,
                end,
                flags,
            )
        }
    }
}
