/*
 * Asks the config service from ConfigLocator for the MediaConfig entry, passing
 * MediaConfigDefaults.DEFAULT with it; MediaLocator registers this provider under mediaRenderer.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults;

public final class MediaProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return (MediaConfig) ((ConfigService) ConfigLocator.configRegistry.getValue())
                .getConfig(MediaConfig.class, MediaConfigDefaults.DEFAULT);
    }
}
