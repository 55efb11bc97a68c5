/*
 * Zero-argument function that for kind 0 returns CoreTextFieldSemanticsModifierNode.j of the
 * stored node, and otherwise builds a Gson instance.
 */
package androidx.compose.foundation.text.input.internal;

import com.lorrafen.ads.dalvavel.analytics.data.serializer.AuctionBidAttemptDataSerializer;
import com.google.gson.GsonBuilder;

import app.attempt.AttemptAnalytics;

import auction.AuctionBidAttemptData;

import functions.Function0;

public final class GsonProviderThunk implements Function0 {
    public final int kind;
    public final Object target;

    public GsonProviderThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.j((CoreTextFieldSemanticsModifierNode)this.target);
            default:
                final AttemptAnalytics analytics = (AttemptAnalytics)this.target;
                // Every call creates a new Gson that handles AuctionBidAttemptData through a
                // dedicated serializer built with the analytics object's config as it stands at
                // that moment; other types keep Gson's default handling.
                return new GsonBuilder().registerTypeAdapter(AuctionBidAttemptData.class, new AuctionBidAttemptDataSerializer(analytics.config)).create();
        }
    }
}
