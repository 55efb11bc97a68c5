/*
 * Each invoke builds an AdCreative from the owner's details.creative text, or returns null when
 * that text is null; the text is read at call time, not at construction.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.publisher.AdCreative;

public final class NativeAdCreativeProvider implements j30.a_2 {
    public final NativeAdInfo $owner;

    public NativeAdCreativeProvider(NativeAdInfo owner) {
        this.$owner = owner;
    }

    @Override
    public final Object invoke() {
        String str = this.$owner.details.creative;
        if (str != null) {
            return new AdCreative(str);
        }
        return null;
    }
}
