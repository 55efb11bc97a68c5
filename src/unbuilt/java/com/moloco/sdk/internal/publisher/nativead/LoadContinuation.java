/*
 * Keeps the label and last result of a suspended NativeAdLoader.load call. invokeSuspend saves the
 * result, sets the top bit of label, and re-enters load with three nulls and this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u20.s;

@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {99}, m = "load-BWLJW6A")
public final class LoadContinuation extends b30.d {
    public int label;
    public final NativeAdLoader loader;
    public Object result;

    public LoadContinuation(NativeAdLoader loader, b30.d completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.loader.load(null, null, null, this);
        // A suspension goes up as is; any other value is wrapped in s.
        return value == a30.a_2.COROUTINE_SUSPENDED ? value : new s<>(value);
    }
}
