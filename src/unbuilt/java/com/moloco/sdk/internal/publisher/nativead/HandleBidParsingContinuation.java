/*
 * Keeps the state of a suspended NativeAdLoader.handleBidParsing call, which resumes at one of two
 * points. The saved fields are the metric event, the listener, a state value, the label and the
 * last result. invokeSuspend stores the resumed result, sets the top bit of label, and calls the
 * static handleBidParsing with the loader, three nulls and this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.MetricEvent;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u20.s;

@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {143, 159}, m = "handleBidParsing-BWLJW6A")
public final class HandleBidParsingContinuation extends b30.d {
    public MetricEvent assetGroup;
    public AdLoadListener listener;
    public int label;
    public final NativeAdLoader loader;
    public Object result;
    public Object state;

    public HandleBidParsingContinuation(NativeAdLoader loader, b30.d completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = NativeAdLoader.handleBidParsing(this.loader, null, null, null, this);
        // A suspension marker goes back up as is; any finished value is wrapped in s before it is
        // returned.
        return value == a30.a_2.COROUTINE_SUSPENDED ? value : new s<>(value);
    }
}
