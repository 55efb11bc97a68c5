/*
 * Runnable whose kind picks one of three deferred calls, casting owner and value only when it
 * runs. Kinds 0 and 1 pass value to method d on owner. Any other kind finishes a rewarded ad load:
 * it turns the loaded ad into a PriceResult, stores that result on the callback's ad unit and then
 * reports it to the callback's listener.
 */
package app.dispatch;

import com.adsurge.adn.l.f;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import googleads.AdPrices;
import googleads.RewardedAdapter;

import io.bidmachine.protobuf.Waterfall;

import waterfall.AdUnit;
import waterfall.PriceResult;

public final class RewardedLoadTask implements Runnable {

    public final int kind;

    public final Object owner;

    public final Object value;

    public RewardedLoadTask(int kind, Object owner, Object value) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.m.a_2) this.owner).d((com.adsurge.adn.j.e_2) this.value);
                break;
            }
            case 1: {
                ((com.adsurge.adn.l.e_2.a_2) this.owner).d((f.a_2) this.value);
                break;
            }
            default: {
                RewardedAdapter.LoadCallback loader = (RewardedAdapter.LoadCallback) this.owner;
                final RewardedAd ad = (RewardedAd) this.value;

                AdUnit waterfall = loader.unit;

                PriceResult result;
                // A null ad gives a null result, which is still stored on the unit and reported,
                // so both the unit and the listener must accept null.
                if (ad == null) {
                    result = null;
                } else {
                    // Field path inside the SDK ad object that leads to its estimated price.
                    Waterfall.Result.EstimatedPrice price = AdPrices.estimatePrice(
                        ad,
                        new String[]{"zzb", "zza", "b", "k", "ae"});

                    ResponseInfo responseInfo = ad.getResponseInfo();
                    // The response info is kept as its string form beside the estimated price.
                    result = new PriceResult(price, responseInfo.toString());
                }

                // Stored before notifying, so code that reads the unit from inside onLoaded
                // already sees this result.
                waterfall.setResult(result);
                loader.listener.onLoaded(waterfall, result);
                break;
            }
        }
    }

}
