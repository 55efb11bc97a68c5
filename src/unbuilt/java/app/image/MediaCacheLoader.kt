/*
 * Routes media sources to loading paths and runs them on coroutines. Image streams go through a
 * cache manager that is built lazily from the provider and may be null. Video streams become a
 * parsed Uri, and file sources decode a base64 payload into a Bitmap. Suspend entry points switch
 * to the io dispatcher, while callback-style ones launch on the given scope and return at once.
 * Bitmap results reach the listener on the main dispatcher.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import analytics.ResultHandling.AnalyticsPartnerItem
import app.util.ValueType
import dispatch.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.MediaLoading.SourceLoader
import media.cache.MediaFileCacheManager
import model.AdError2
import model.MediaFileSource
import model.MediaSource
import model.MediaSource.MediaFormat
import model.MediaStreamSource
import player.SourceEvents.AdPartnerItem
import support.DensityUtil
import support.ImageDefaults

/**
 * Adapts media caching into a concrete image/video source loader.
 *
 * Note: the [MediaFileCacheManager] is resolved lazily from the given provider and may be missing; work is launched
 * on the given coroutine scope.
 *
 * Data of a [MediaFileSource] is not cached; it is decoded locally from base64.
 */
class MediaCacheLoader(
        private val mediaFileCacheManagerProvider: () -> MediaFileCacheManager?,
        internal val coroutineScope: CoroutineScope,
        internal val coroutineDispatchers: CoroutineDispatchers
) : ValueType {

    /**
     * The provider runs at most once, on first access of value. A null it returns is kept, so
     * later calls never retry and every manager-dependent path sees null again.
     */
    internal val cacheManager = lazy { mediaFileCacheManagerProvider() }

    override suspend fun prepareSource(source: MediaStreamSource, mediaSourceHolder: Any) =
            withContext(coroutineDispatchers.io()) { mediaSourceDispatcher(source, this@MediaCacheLoader, mediaSourceHolder) }

    override fun releaseSource(mediaSourceHolder: Any) {
        // The release is launched without waiting, so it may still run after this method returns;
        // nothing is released when no cache manager exists.
        coroutineScope.launch { cacheManager.value?.release(mediaSourceHolder) }
    }

    override suspend fun openSource(source: MediaStreamSource, mediaSourceHolder: Any) =
            withContext(coroutineDispatchers.io()) { fileUriLoader(this@MediaCacheLoader, source, mediaSourceHolder) }

    override fun notifyListener(source: MediaStreamSource, mediaSourceHolder: Any,
            listener: AdPartnerItem) {
        coroutineScope.launch { fetchUrlJob(this@MediaCacheLoader, source, listener) }
    }

    override fun loadBitmap(mediaSource: MediaSource, mediaSourceHolder: Any,
            listener: ValueType.Listener) {
        coroutineScope.launch {
            val result = decodeBitmap(mediaSource, mediaSourceHolder)
            // A failure result gives null here and takes the error branch.
            val bitmap = result.getOrNull() as Bitmap?
            if (bitmap != null) {
                deliverLoaded(listener, bitmap)
            } else {
                // Falls back to a fixed text both when there is no exception and when the
                // exception has no message, so the listener always gets a non-null message.
                val error = result.exceptionOrNull() ?: Exception("Unknown error")
                deliverError(listener, AdError2(error.message ?: "Unknown error"))
            }
        }
    }

    override fun reportResult(source: MediaStreamSource, mediaSourceHolder: Any,
            parser: AnalyticsPartnerItem) {
        coroutineScope.launch { uriResultHandler(this@MediaCacheLoader, source, mediaSourceHolder, parser) }
    }

    // Images are fetched through the cache, videos resolve to a playable Uri.
    suspend fun parseSourceUri(source: MediaStreamSource, mediaSourceHolder: Any) =
            when (source.type) {
                MediaFormat.IMAGE -> fetchFromCache(source.urls, mediaSourceHolder)
                MediaFormat.VIDEO -> {
                    // Only the first url is used; an empty list makes first() throw
                    // NoSuchElementException instead of producing a failure result.
                    val url = source.urls.first()
                    // Any exception from resolving or parsing becomes null, which then becomes a
                    // failure naming the url.
                    runCatching { Uri.parse(ImageDefaults.resolveUrl(url)) }.getOrNull()?.let { Result.success(it) }
                            ?: Result.failure(Exception("Can't parse video stream url - $url"))
                }
            }

    suspend fun decodeSource(source: MediaStreamSource, mediaSourceHolder: Any,
            options: BitmapFactory.Options) =
            withContext(coroutineDispatchers.io()) { thumbnailDecoder(this@MediaCacheLoader, source, mediaSourceHolder, options) }

    suspend fun MediaFileSource.decodeBase64(options: BitmapFactory.Options) =
            withContext(coroutineDispatchers.default()) {
                // A null from the decode step, an exception from decodeByteArray, or a null bitmap
                // from it all end in the same failure. This work runs on the default dispatcher,
                // not io.
                DensityUtil.decode(Base64.NO_WRAP, data)?.runCatching {
                    BitmapFactory.decodeByteArray(this, 0, size, options)
                }?.getOrNull()?.let { Result.success(it) }
                        ?: Result.failure(Exception("Can't decode image from base64"))
            }

    suspend fun decodeBitmap(source: MediaSource, mediaSourceHolder: Any) =
            withContext(coroutineDispatchers.io()) {

                // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving
                // memory but dropping alpha. inJustDecodeBounds set to false makes decoding return
                // pixels, not only sizes.
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                    inJustDecodeBounds = false
                }

                when (source) {
                    is MediaStreamSource -> decodeSource(source, mediaSourceHolder, options)
                    is MediaFileSource -> source.decodeBase64(options)
                }
            }

    suspend fun resolveCacheManager(source: MediaStreamSource) =
            withContext(coroutineDispatchers.io()) {
                // A missing manager becomes a failure result rather than a thrown exception, so
                // callers handle it like any failed fetch.
                cacheManager.value?.fetch(source.urls)
                        ?: Result.failure(IllegalStateException("`MediaFileCacheManager` not found, check initialization"))
            }

    suspend fun fetchFromCache(urls: List<String>, mediaSourceHolder: Any) =
            withContext(coroutineDispatchers.io()) { cacheFetch(this@MediaCacheLoader, urls, mediaSourceHolder) }

    internal suspend fun deliverLoaded(callback: ValueType.Listener,
            value: Any) = withContext(coroutineDispatchers.main()) { notifyLoaded(callback, value) }

    internal suspend fun deliverError(callback: ValueType.Listener,
            error: AdError2) = withContext(coroutineDispatchers.main()) { notifyError(callback, error) }

    /**
     * Shared base holding a nullable listener, a scope and dispatchers for SourceLoader
     * implementations; it declares no members of its own.
     */
    abstract class SourceLoaderBase(protected val listener: AdPartnerItem?,
            protected val coroutineScope: CoroutineScope, protected val coroutineDispatchers: CoroutineDispatchers) :
            SourceLoader
}
