/*
 * Runnable that, for kind 0, reports an earned reward to an AdListener with the ad and the reward
 * item. Otherwise it forwards its three fields to the static r5_2.e method.
 */
package app.runnables;

import com.adsurge.adn.listeners.AdListener;

import com.adsurge.adn.ads.AdSurgeAd;

import com.adsurge.adn.ads.rewarded.RewardItem;

import com.applovin.impl.e5_2;

import com.applovin.impl.f5_2;

import com.applovin.impl.r5_2;

public final class RewardSwitchTask implements Runnable {
    public final int kind;
    public final Object one;
    public final Object two;
    public final Object three;

    /**
     * The constructor takes the receiver first, then kind, then the two payload values.
     */
    public RewardSwitchTask(Object one, int kind, Object two, Object three) {
        this.kind = kind;
        this.one = one;
        this.two = two;
        this.three = three;
    }

    @Override
    public final void run() {
        // Non-zero kinds all reach the default branch.
        switch (kind) {
            case 0:
                ((AdListener) one).onUserEarnedReward((AdSurgeAd) two, (RewardItem) three);
                break;
            default:
                r5_2.e((r5_2) one, (f5_2) two, (e5_2.a_2) three);
                break;
        }
    }
}
