/*
 * Assembles a MediaPipeline from the media config, a cache manager, a chunked downloader and a
 * file validator. The downloader and cache manager share the session storage, error reporter and
 * transport settings from the locators, and the downloader also takes the media config.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.SessionStorage;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.ChunkedMediaDownloader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheManager;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaFileValidator;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaPipeline;

public final class MediaRendererProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        ChunkedMediaDownloader downloader = new ChunkedMediaDownloader(MediaLocator.getMediaRenderer(), (SessionStorage) ServicesLocator.sessionStorage.getValue(), ServiceLocator.getErrorReporter(), TransportLocator.getTransportSettings());
        // getMediaRenderer is read again here for the pipeline's own config argument; both reads
        // go through the same MediaLocator field.
        MediaConfig mediaRenderer = MediaLocator.getMediaRenderer();
        MediaCacheManager cacheManager = new MediaCacheManager((SessionStorage) ServicesLocator.sessionStorage.getValue(), ServiceLocator.getErrorReporter(), TransportLocator.getTransportSettings());

        MediaFileValidator fileValidator = new MediaFileValidator(ContextProvider.getContext(null));

        return new MediaPipeline(mediaRenderer, cacheManager, downloader, fileValidator);
    }
}
