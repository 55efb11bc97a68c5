/*
 * Reads one XML element from its start tag to its matching end tag, saving the element's "version"
 * attribute and its non-blank text, trimmed, into the refs the caller supplies. Calling the object
 * stores the scope and then walks the element.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

// Reads the AdSystem tag: its "version" attribute and its trimmed text.
class AdSystemTagIterator(
    private val parser: XmlPullParser,
    private val versionRef: Ref.ObjectRef<String?>,
    private val textRef: Ref.ObjectRef<String?>
) : suspend (CoroutineScope) -> Unit {
    private lateinit var scope: CoroutineScope

    /*iterate until current TAG is finished*/
    private suspend fun iterateCurrentTagEvents() {
        // Cancellation is checked only once, before the walk begins.
        scope.ensureActive()
        if (isStartDocument(parser)) parser.nextTag()
        if (isEndDocument(parser)) return

        if (!isStartTag(parser)) {
            throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
        }

        // For example, if the start tag is at depth 2, a child tag is at depth 3 (offset 1) and is
        // skipped.
        val startDepth = parser.depth

        while (parser.depth >= startDepth) {
            when (parser.depth - startDepth) {
                0 -> {
                    if (isStartTag(parser)) {
                        versionRef.element = getAttributeValue("version", parser)
                    } else if ((isText(parser) && !parser.text.isNullOrBlank())) {
                        // If there are several non-blank text runs, such as text on both sides of
                        // a child tag, the last one wins.
                        textRef.element = parser.text.trim()
                    } else if (isEndTag(parser)) {
                        // The loop stops on the end tag, so the parser is left on that end tag.
                        break
                    }
                }

                // Nested tags are not read.
                1 -> if (isStartTag(parser)) {
                }
            }
            parser.next()
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope has to be set here, before the walk reads it.
        this.scope = scope
        iterateCurrentTagEvents()
    }
}
