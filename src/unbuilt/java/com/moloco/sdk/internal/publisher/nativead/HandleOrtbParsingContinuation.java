/*
 * Keeps the state of a suspended NativeAdLoader.handleOrtbParsing call in its data, state, label
 * and result fields. invokeSuspend stores the resumed result, sets the top bit of label, and calls
 * the static handleOrtbParsing with the loader, three nulls and this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u20.s;

@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {175}, m = "handleOrtbParsing-BWLJW6A")
public final class HandleOrtbParsingContinuation extends b30.d {
    public Object data;
    public int label;
    public final NativeAdLoader loader;
    public Object result;
    public Object state;

    public HandleOrtbParsingContinuation(NativeAdLoader loader, b30.d completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = NativeAdLoader.handleOrtbParsing(this.loader, null, null, null, this);
        // The suspension marker is returned unchanged, and any other value is wrapped in s.
        return value == a30.a_2.COROUTINE_SUSPENDED ? value : new s<>(value);
    }
}
