/*
 * Carries the paused state of prepareImageAsset between suspensions: the step it reached, the
 * value it resumed with and the image asset being prepared.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdPayload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of prepareImageAsset.
@b30.f(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = 113, m = "prepareImageAsset")
public final class PrepareImageAssetContinuation extends b30.d {
    public int label;
    public Object result;
    public NativeAdPayload.NativeAsset.ImageAsset imageAsset;

    public PrepareImageAssetContinuation(z20.e_2 continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the resumed value, sets the top bit of label so it stays separate from the step
        // number, then re-enters prepareImageAsset with this object to continue from the saved
        // fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareImageAsset(null, null, this);
    }
}
