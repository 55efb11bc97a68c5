/*
 * Carries the paused state of prepareVideoAsset between suspensions: the step reached, the resumed
 * value, the video asset, its timeout in milliseconds and the VastAdLoader in use.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdPayload;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of prepareVideoAsset.
@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {148,
        155}, m = "prepareVideoAsset-exY8QGI")
public final class PrepareVideoAssetContinuation extends b30.d {
    public int label;
    public long timeoutMs;
    public NativeAdPayload.NativeAsset.VideoAsset videoAsset;
    public Object result;
    public VastAdLoader player;

    public PrepareVideoAssetContinuation(z20.e_2 continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the resumed value, sets the top bit of label, then re-enters prepareVideoAsset
        // with this object, whose timeoutMs field keeps the timeout saved before it suspended.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareVideoAsset(null, null, 0L, this);
    }
}
