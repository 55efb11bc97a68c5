/*
 * Holds an optional URL and applink flag; toString gives Applink(url), Unclassified, or the bare
 * label.
 */
package app.link

class LinkInfo(
    val url: String?,
    val applink: Boolean
) {

    override fun toString(): String {

        val base = if (applink) {
            "Applink"
        } else {
            "Unclassified"
        }

        return if (url != null) "$base($url)" else base

    }

}
