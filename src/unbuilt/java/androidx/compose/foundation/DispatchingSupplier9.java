package androidx.compose.foundation;

import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.controller.rewarded.RewardedImpl;

import java.util.List;

import u30.h0_2;
import u30.u2_2;

/**
 * Zero-argument supplier. Kind 0 passes the target, as a ScrollNode, to ScrollNode.d. Other kinds
 * treat the target as a RewardedImpl and build a combined context.
 */
public final class DispatchingSupplier9 implements j30.a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier9(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ScrollNode.d((ScrollNode) target);
            default:
                RewardedImpl rewardedImpl = (RewardedImpl) target;
                List<AdNetwork> list = RewardedImpl.r;
                // The value of rewardedImpl.e is read through getValue on every call, cast to
                // h0_2, and added with plus to the result of d.
                return z20.h_2.a_2.a_3.d(u2_2.a(), u30.c1_2.a).plus((h0_2) rewardedImpl.e.getValue());
        }
    }
}
