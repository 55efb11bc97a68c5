/*
 * Returns a Source by wrapping the held adapter's val$i through PrivacyHelper, or null when no
 * adapter is set.
 */
package jaldanex

import app.privacy.PrivacyHelper
import app.util.AdapterHolder

class AdaptiveRenderingLookup : () -> Source? {
    override fun invoke() = AdapterHolder.adapter?.let {
        PrivacyHelper.wrap(source = it.`val$i`)
    }

    companion object {
        val instance = AdaptiveRenderingLookup()
    }
}
