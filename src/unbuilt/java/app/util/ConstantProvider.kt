/*
 * Wraps a fixed, possibly null MediaFileCacheManager as a function that returns it on every call.
 */
package app.util

import media.cache.MediaFileCacheManager

internal class ConstantProvider(
    private val value: MediaFileCacheManager?,
) : Function0<MediaFileCacheManager?> {

    override fun invoke(): MediaFileCacheManager? = value
}
