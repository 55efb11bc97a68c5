/*
 * Keeps the state of a suspended NativeAdLoader.handleAssetsFetching call, which resumes at one of
 * three points. The saved fields are the bid, the listener, a state value, the label and the last
 * result. invokeSuspend stores the resumed result, sets the top bit of label, and re-enters
 * handleAssetsFetching on the loader with this object, passing null and 0L for the other
 * arguments.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.Bid;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u20.s;

@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {192, 205, 212}, m = "handleAssetsFetching-yxL6bBk")
public final class HandleAssetsFetchingContinuation extends b30.d {
    public Bid bidResponse;
    public AdLoadListener listener;
    public int label;
    public final NativeAdLoader loader;
    public Object result;
    public Object state;

    public HandleAssetsFetchingContinuation(NativeAdLoader loader, b30.d completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.loader.handleAssetsFetching(null, null, null, 0L, this);
        // COROUTINE_SUSPENDED is passed up unchanged so the caller also suspends; any other value
        // is wrapped in s before it is returned.
        return value == a30.a_2.COROUTINE_SUSPENDED ? value : new s<>(value);
    }
}
