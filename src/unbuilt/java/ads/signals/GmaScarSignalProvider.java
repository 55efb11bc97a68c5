/*
 * Collects Google Mobile Ads bidding signals for a SCAR ad format. collectSignal picks a signal
 * key from the format's ordinal and calls requestSignal. requestSignal builds an ad request from
 * requestBuilder and asks QueryInfo.generate for a query, with a QueryInfoCallback that carries
 * the key and a SignalCallback. The dispatch group passed in is shared with QueryInfoCallback,
 * which uses it to learn when every pending signal has finished.
 */
package ads.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import formats.ScarAdFormat;

import requests.ScarAdConfig;

import scar.SignalCallback;
import scar.SignalCollector;
import scar.SignalsListener;

public final class GmaScarSignalProvider extends SignalCollector {
    /**
     * Must be set before requestSignal runs, because it supplies the request that each signal
     * query is built from.
     */
    public ScarAdConfig requestBuilder;

    @Override
    public final void requestSignal(Context context, String str, ScarAdFormat adFormat, com.unity3d.scar.adapter.common.a_2 dispatchGroup, SignalsListener listener) {
        AdRequest build = this.requestBuilder.createRequestBuilder().build();
        // The SignalCallback ties the dispatch group to the listener, and QueryInfoCallback
        // reaches both through it.
        SignalCallback callback = new SignalCallback<>(dispatchGroup, listener);
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback();
        queryInfoCallback.key = str;
        queryInfoCallback.holder = callback;
        QueryInfo.generate(context, toAdFormat(adFormat), build, queryInfoCallback);
    }

    @Override
    public final void collectSignal(Context context, ScarAdFormat adFormat, com.unity3d.scar.adapter.common.a_2 dispatchGroup, SignalsListener listener) {
        // Ordinals outside 1 to 3 keep this default key and request a signal for AdFormat.UNKNOWN.
        String str = "";
        int i = adFormat.ordinal();
        if (i == 1) {
            str = "gmaScarBiddingInterstitialSignal";
        } else if (i == 2) {
            str = "gmaScarBiddingRewardedSignal";
        } else if (i == 3) {
            str = "gmaScarBiddingBannerSignal";
        }
        requestSignal(context, str, adFormat, dispatchGroup, listener);
    }

    // Ordinals 1, 2 and 3 are interstitial, rewarded and banner.
    public final AdFormat toAdFormat(ScarAdFormat adFormat) {
        int i = adFormat.ordinal();
        if (i == 1) {
            return AdFormat.INTERSTITIAL;
        }
        if (i == 2) {
            return AdFormat.REWARDED;
        }
        if (i == 3) {
            return AdFormat.BANNER;
        }
        return AdFormat.UNKNOWN;
    }
}
