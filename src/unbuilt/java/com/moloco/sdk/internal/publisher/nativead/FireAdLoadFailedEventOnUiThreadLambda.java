/*
 * Reports one ad-load failure to a listener as a coroutine body. The constructor captures the
 * listener, the error and the bid, create copies all three into a new instance, and invoke builds
 * that instance and runs it at once. invokeSuspend calls onAdLoadFailed and returns i0_2.a.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdLoadError;
import com.moloco.sdk.internal.ortb.model.Bid;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import j30.p;

import u20.i0_2;
import u20.t;

import u30.k0_2;

@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class FireAdLoadFailedEventOnUiThreadLambda extends b30.k implements p {
    public final AdLoadError $error;
    public final Bid $bidResponse;
    public final AdLoadListener $listener;

    public FireAdLoadFailedEventOnUiThreadLambda(AdLoadListener listener, AdLoadError error, Bid bidResponse, z20.e_2<? super FireAdLoadFailedEventOnUiThreadLambda> completion) {
        super(2, (z20.e_2) completion);
        this.$listener = listener;
        this.$error = error;
        this.$bidResponse = bidResponse;
    }

    @Override
    public final z20.e_2<i0_2> create(Object value, z20.e_2<?> completion) {
        return (z20.e_2<i0_2>) (z20.e_2) new FireAdLoadFailedEventOnUiThreadLambda(this.$listener, this.$error, this.$bidResponse, (z20.e_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FireAdLoadFailedEventOnUiThreadLambda) (Object) create((k0_2) scope, (z20.e_2) completion)).invokeSuspend(i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a30.a_2 suspended = a30.a_2.COROUTINE_SUSPENDED;
        t.b(obj);
        // The listener is called once per run, on whatever thread executes this coroutine, with
        // the error and bid exactly as they were captured.
        this.$listener.onAdLoadFailed(this.$error, this.$bidResponse);
        return i0_2.a;
    }
}
