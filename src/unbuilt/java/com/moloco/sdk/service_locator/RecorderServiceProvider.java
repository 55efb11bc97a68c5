/*
 * Builds a RecorderService from ContextProvider.getContext(null) and a new EventRecorder.
 */
package com.moloco.sdk.service_locator;

import android.content.Context;

import com.moloco.sdk.acm.recorder.EventRecorder;
import com.moloco.sdk.acm.recorder.Recorder;
import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.RecorderService;

public final class RecorderServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        Context appContext = ContextProvider.getContext(null);
        // Reading Recorder.Companion makes sure the Recorder class is initialized before the
        // EventRecorder is created.
        Recorder.Companion.getClass();
        return new RecorderService(appContext, new EventRecorder(null));
    }
}
