/*
 * Holds interstitial ads for the Unity bridge and creates handlers on the caller's looper.
 * createHandler must run on a thread that has prepared a Looper, or it throws
 * IllegalStateException.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.publisher.InterstitialAd;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class UnityBridgeHelper {

    @NotNull
    public final o10.a_2<String, InterstitialAd> interstitialAds = new o10.a_2<>();

    public static Handler createHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Can't create handler inside thread " + Thread.currentThread() + " that has not called Looper.prepare()");
        }
        // The handler posts to the calling thread's looper, which is the main thread only when
        // createHandler is called from it.
        return new Handler(looper);
    }
}
