/*
 * Keeps the label and last result of a suspended NativeAdLoader.prepareAssets call. invokeSuspend
 * saves the result, sets the top bit of label, and re-enters prepareAssets with null, 0L and this
 * object. It returns that call's value without wrapping it.
 */
package com.moloco.sdk.internal.publisher.nativead;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {289}, m = "prepareAssets-8Mi8wO0")
public final class PrepareAssetsContinuation extends b30.d {
    public int label;
    public final NativeAdLoader loader;
    public Object result;

    public PrepareAssetsContinuation(NativeAdLoader loader, b30.d completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.loader.prepareAssets(null, 0L, this);
    }
}
