/*
 * Reads the Vungle app id from the manifest meta-data key com.lorrafen.VungleId and wraps it in a
 * one-entry network configuration map under appId. A missing or empty id is logged as an error
 * naming the manifest line to add, but it is still returned.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;

import lib.sdk.ads.log.AdsLog;
import lib.sdk.utils.ManifestUtils;

import java.util.Collections;
import java.util.Map;

public class VungleConfiguration {

    private VungleConfiguration() {}

    public static String getAppId(Context context) {
        final String appId = ManifestUtils.getMetaData(context, "com.lorrafen.VungleId");
        // isEmpty covers both a null and an empty string, so either case logs the error.
        if (TextUtils.isEmpty(appId)) {
            AdsLog.INSTANCE.error("Vungle's appID not found.\n" +
                        "Please add this line to AndroidManifest:\n" +
                        "<meta-data android:name=\"com.lorrafen.VungleId\" android:value=\"@string/your_vungle_id_res\" />");
        }
        return appId;
    }

    public static Map<String, String> createNetworkConfiguration(Context context) {
        final String appId = getAppId(context);
        // singletonMap accepts a null value and cannot be modified, so a missing id still gives a
        // one-entry map whose value is null or empty.
        return Collections.singletonMap("appId", appId);
    }

}
