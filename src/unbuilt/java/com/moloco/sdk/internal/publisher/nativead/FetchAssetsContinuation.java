/*
 * Keeps the state of a suspended NativeAdLoader.fetchAssets call across suspension: the ad markup,
 * the metric event, the loader, the resume label and the last result. invokeSuspend saves the
 * resumed result, sets the top bit of label, and calls NativeAdLoader.fetchAssets again with this
 * object, passing null and 0L for the other arguments.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.MetricEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 242, m = "fetchAssets-8Mi8wO0")
public final class FetchAssetsContinuation extends b30.d {
    public String adMarkup;
    public MetricEvent assetGroup;
    public int label;
    public final NativeAdLoader loader;
    public NativeAdLoader nativeAdLoader;
    public Object result;

    public FetchAssetsContinuation(NativeAdLoader loader, b30.d completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NativeAdLoader.fetchAssets(this.loader, null, 0L, this);
    }
}
