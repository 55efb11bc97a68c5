/*
 * Runs one of three deferred actions chosen by type, casting its two untyped arguments to the
 * types that action needs. Type 0 passes an Activity to the static PangleRewardedAdapter.b. Type 1
 * passes a string to Ha.a. Any other type finishes an interstitial bid: it derives price
 * information from the loaded ad, stores it on the request's result and hands both to the
 * request's listener.
 */
package ads.runnables;

import android.app.Activity;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.media.Ha;
import com.ironsource.adapters.pangle.rewarded.PangleRewardedAdapter;

import io.bidmachine.protobuf.Waterfall;

import auction.BidResult;
import auction.PriceInfo;

import gam.InterstitialBidLoader;
import gam.PriceExtractor;

public final class DispatchTask implements Runnable {
    /**
     * Selects the action in run. Callers must pass arguments whose types match that action, or the
     * casts throw ClassCastException.
     */
    public final int type;
    public final Object value$1;
    public final Object value$2;

    public DispatchTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.value$1 = obj;
        this.value$2 = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                PangleRewardedAdapter.b((PangleRewardedAdapter) this.value$1, (Activity) this.value$2);
                return;
            case 1:
                Ha.a((Ha) this.value$1, (String) this.value$2);
                return;
            default:
                InterstitialBidLoader.Request request = (InterstitialBidLoader.Request) this.value$1;
                InterstitialAd interstitialAd = (AdManagerInterstitialAd) this.value$2;
                BidResult result = request.result;
                PriceInfo priceInfo;
                // A null ad yields null price info, which is still stored on the result and passed
                // to the listener.
                if (interstitialAd == null) {
                    priceInfo = null;
                } else {
                    // Reads the estimated price from the loaded ad.
                    Waterfall.Result.EstimatedPrice price = PriceExtractor.extract(interstitialAd, new String[]{"zzc", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                    // The string form of the response info travels with the price.
                    priceInfo = new PriceInfo(price, responseInfo.toString());
                }
                result.setPrice(priceInfo);
                request.listener.onResult(result, priceInfo);
                return;
        }
    }
}
