/*
 * Runnable whose kind picks one of three deferred calls, casting owner and value only when it
 * runs. Kinds 0 and 1 pass an exception to a method on owner. Any other kind finishes an
 * interstitial load: it turns the loaded ad into a PriceResult, stores that result on the
 * callback's ad unit and then reports it to the callback's listener.
 */
package app.dispatch;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import googleads.AdPrices;
import googleads.InterstitialAdapter;

import io.bidmachine.protobuf.Waterfall;

import waterfall.AdUnit;
import waterfall.PriceResult;

public final class AdLoadTask implements Runnable {

    public final int kind;

    public final Object owner;

    public final Object value;

    public AdLoadTask(int kind, Object owner, Object value) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.m.a_2) this.owner).a((Exception) this.value);
                break;
            }
            case 1: {
                ((com.adsurge.adn.l.e_2.a_2) this.owner).c((Exception) this.value);
                break;
            }
            default: {
                InterstitialAdapter.LoadCallback loader = (InterstitialAdapter.LoadCallback) this.owner;
                final InterstitialAd ad = (AdManagerInterstitialAd) this.value;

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
                        new String[]{"zzc", "zza", "a", "a", "k", "ae"});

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
