/*
 * Builds a lazy value chosen by kind: kind 0 makes an m from a FacebookAdapter's context, and any
 * other kind extracts the user-info text from a ParsedUrl, giving null when there is none.
 */
package facebook.adapter

import com.facebook.appevents.m
import url.ParsedUrl

class LazyInitializer(
    private val owner: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> m((owner as FacebookAdapter).context)
            else -> {
                val urlInfo = owner as ParsedUrl
                val urlString = urlInfo.url
                val userInfo = urlInfo.userInfo ?: return null
                if (userInfo.isEmpty()) "" else {
                    val begin = urlInfo.scheme.value.length + 3
                    // url = scheme://userInfo@host:port...
                    urlString.substring(begin, urlString.indexOfAny(charArrayOf(':', '@'), begin, false))
                }
            }
        }
    }

}
