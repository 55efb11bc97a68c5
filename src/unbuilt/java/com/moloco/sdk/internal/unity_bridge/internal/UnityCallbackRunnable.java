/*
 * Defers a callback to whichever thread runs it. type picks the branch, so target and payload must
 * match the types that branch casts to.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;

import sw.v_2;

// Type 0 reports a failed show to the Unity callback; any other type forwards a video codec error.
public final class UnityCallbackRunnable implements Runnable {
    public final Object payload;
    public final Object target;
    public final int type;

    public UnityCallbackRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object object = payload;
        switch (type) {
            case 0:
                ((MolocoUnityShowCallback)target).onAdShowFailed(((MolocoAdError)object).getAdUnitId(), object.toString());
                return;
            default:
                // The payload must be an Exception on this branch.
                Object holder = target;
                ((v_2.a_2)holder).b.onVideoCodecError(((Exception)object));
        }
    }
}
