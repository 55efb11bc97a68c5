package com.amazon.aps_inmobi_adapter;

import android.content.Context;
import android.os.Bundle;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ThumbRating;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.mbridge.msdk.foundation.tools.q0;

/**
 * This is callback interface which get called once InMobi token generation is done.
 */
public final class TokenSignalCallback implements ApsAsyncUtil.ApsExecutionListener, Bundleable.Creator, LibraryVersionComponent.VersionExtractor {
    /**
     * Log msg
     *
     * @param prefix prefix for the msg
     * @param msg msg
     * @param className tag for the msg
     */
    public static void logMessage(String prefix, String msg, String className) {
        // The prefix goes first, with no separator between it and the message.
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(msg);
        q0.b(className, sb.toString());
    }

    /**
     * Forwards the token generation result to {@link ApsInMobiAdapter#onTokenResult(ApsResult, String)}.
     */
    @Override // ApsExecutionListener
    public void onExecutionCompleted(ApsResult tokenGenerationStatus, Object token) {
        // The cast expects a String or null. Any other type throws ClassCastException.
        ApsInMobiAdapter.onTokenResult(tokenGenerationStatus, (String) token);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object context) {
        // The argument must be a Context, or the cast throws ClassCastException.
        return FirebaseCommonRegistrar.d((Context) context);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // The bundle is passed on unchanged. This class keeps no state of its own.
        return ThumbRating.b(bundle);
    }
}
