/*
 * Holds the media config under mediaRenderer, built by MediaProvider, and the MediaPipeline under
 * mediaPipeline, built by MediaRendererProvider; getMediaRenderer returns the config cast to
 * MediaConfig.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MediaLocator {
    @NotNull
    public static final u20.v_2 mediaPipeline;
    @NotNull
    public static final u20.v_2 mediaRenderer;

    static {
        mediaRenderer = u20.m.b(new MediaProvider());
        mediaPipeline = u20.m.b(new MediaRendererProvider());
    }

    @NotNull
    public static MediaConfig getMediaRenderer() {
        return (MediaConfig) mediaRenderer.getValue();
    }
}
