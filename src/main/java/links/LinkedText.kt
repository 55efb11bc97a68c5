/*
 * Wraps text so that its links reach a callback instead of opening.
 */
package links

import android.text.SpannableString
import android.text.style.URLSpan
import com.lorrafen.consent.ui.URLSpanNoUnderline

/**
 * [text] whose links, drawn without underline, call [onLinkClick] with their address instead of
 * opening it.
 */
class LinkedText(text: CharSequence, onLinkClick: (String) -> Unit) : SpannableString(text) {

    init {
        // Works on the spans present when built; text without URLSpans stays as given.
        for (link in getSpans(0, length, URLSpan::class.java)) {
            val start = getSpanStart(link)
            val end = getSpanEnd(link)
            val flags = getSpanFlags(link)
            // Each link is removed and a URLSpanNoUnderline is set on the same range with the same
            // flags. Its click passes the clicked view's tag, as a String, to onLinkClick.
            removeSpan(link)
            setSpan(
                URLSpanNoUnderline(link.url) { view -> onLinkClick(view.tag as String) },
                start,
                end,
                flags,
            )
        }
    }
}
