package com.amazon.aps_inmobi_adapter;

import android.os.Bundle;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.mbridge.msdk.foundation.same.image.b_2;

/**
 * This is callback interface which get called once InMobi SDK initialization is done.
 */
public final class InitializationCallback implements ApsAsyncUtil.ApsExecutionListener, Bundleable.Creator {

    /**
     * Forwards the initialization result to {@link ApsInMobiAdapter#onInitResult(ApsResult, Object)}.
     */
    @Override // ApsExecutionListener
    public void onExecutionCompleted(ApsResult initStatus, Object bidderError) {
        // The value is passed through without being checked. onInitResult logs only the status and
        // ignores the value.
        ApsInMobiAdapter.onInitResult(initStatus, bidderError);
    }

    /**
     * Bundle to Timeline.Period
     */
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // The bundle is passed through unchanged. Nothing is validated here.
        return Timeline.Period.a(bundle);
    }

    public static b_2 getImageLoader() {
        return b_2.a(com.mbridge.msdk.foundation.controller.c_2.n().d());
    }
}
