/*
 * Builds values from an owner whose runtime type follows kind. Kind 0 calls
 * SafeActivityEmbeddingComponentProvider.k0, kind 1 makes a Gson instance for BidAttemptData, and
 * any other kind wraps a Delegate.
 */
package androidx.window.embedding;

import bidding.BidAttemptData;

import com.lorrafen.ads.dalvavel.analytics.data.serializer.AuctionBidAttemptDataSerializer;
import com.lorrafen.ads.dalvavel.analytics.data.serializer.DalvaVelAttemptDataSerializer;
import com.lorrafen.ads.dalvavel.analytics.data.serializer.PreBidAttemptDataSerializer;
import com.google.gson.GsonBuilder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class SerializerGsonSupplier implements Function0 {
    public final int kind;
    /**
     * Must hold the type that kind expects, because invoke casts it without checks.
     */
    public final Object owner;

     public SerializerGsonSupplier(Object owner, int kind) {
         this.kind = kind;
         this.owner = owner;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.k0((SafeActivityEmbeddingComponentProvider) this.owner);
            }
            case 1:{
                AuctionBidAttemptDataSerializer auctionBidAttemptDataSerializer = (AuctionBidAttemptDataSerializer) this.owner;
                GsonBuilder gsonBuilder = new GsonBuilder();
                // The settings ordinal picks the serializer: ordinal 0 gives
                // PreBidAttemptDataSerializer, and ordinal 1 gives DalvaVelAttemptDataSerializer.
                int ordinal = auctionBidAttemptDataSerializer.settings.ordinal();
                Object serializer;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Any other ordinal, for example a newly added settings constant, throws
                        // here, so each new constant needs its own branch.
                        throw new NoWhenBranchMatchedException();
                    }
                    serializer = new DalvaVelAttemptDataSerializer();
                } else {
                    serializer = new PreBidAttemptDataSerializer();
                }
                // Registers the chosen serializer only for BidAttemptData, so other types keep
                // Gson's default handling; each call builds a new Gson.
                return gsonBuilder.registerTypeAdapter(BidAttemptData.class, serializer).create();
            }
            default:{
                delegation.Delegate delegate = (delegation.Delegate) this.owner;
                // Each call returns a new wrapper around the owner's Delegate.
                return new delegation.DelegateWrapper(delegate);
            }
        }
    }
}
