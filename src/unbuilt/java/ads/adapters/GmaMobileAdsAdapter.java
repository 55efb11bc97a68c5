/*
 * Plugs the Google Mobile Ads SDK into the mediation layer as a network adapter. isAvailable
 * requires an app id in the manifest metadata and a usable AdManagerAdView class. initialize
 * starts the SDK, and getVersion reports the SDK's major, minor and micro version. createAd maps
 * each supported format to a banner of matching size, an interstitial or a rewarded ad, and
 * returns null for any other format.
 */
package ads.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

import mediation.AdNetworkContext;
import mediation.AdUnitConfig;
import mediation.NetworkAd;

import networks.NetworkAdapter;

import versions.SdkVersion;

public final class GmaMobileAdsAdapter extends NetworkAdapter {
    public GmaMobileAdsAdapter(int i, SdkVersion sdkVersion) {
        super(i, sdkVersion);
    }

    @Override
    @Nullable
    public final SdkVersion getVersion() {
        VersionInfo versionInfo = MobileAds.getVersion();
        return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }

    @Override
    public final boolean isAvailable(@NonNull Context context) {
        boolean available = true;
        boolean hasAppId;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which metaData needs to be filled in; a
            // failed lookup counts as having no app id.
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (bundle != null) {
                // An APPLICATION_ID entry that is absent or empty counts as having no app id.
                hasAppId = !TextUtils.isEmpty(bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
            } else {
                hasAppId = false;
            }
        } catch (Exception unused) {
            hasAppId = false;
        }
        // Without an app id the method returns false and never touches the view class.
        if (hasAppId) {
            // Reading a static field of AdManagerAdView checks that the class can be used; any
            // thrown Throwable, including a missing class, counts as unavailable.
            boolean viewReachable = false;
            try {
                int field = AdManagerAdView.b;
                viewReachable = true;
            } catch (Throwable unused2) {
            }
            if (viewReachable) {
                return available;
            }
        }
        return false;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public final void initialize(@NonNull Context context) {
        // The SDK is started with no completion listener, so this call does not wait for setup to
        // finish.
        MobileAds.initialize(context);
    }

    @Override
    @Nullable
    public final NetworkAd createAd(@NonNull AdNetworkContext networkContext, @NonNull AdsFormat adsFormat, @NonNull AdUnitConfig config) {
        switch (adsFormat) {
            // Banner and Banner_320x50 both get the 320x50 BANNER size.
            case Banner:
            case Banner_320x50:
                return new GmaBannerAd(networkContext, adsFormat, config, AdSize.BANNER);
            // 728x90 maps to LEADERBOARD and 300x250 maps to MEDIUM_RECTANGLE.
            case Banner_728x90:
                return new GmaBannerAd(networkContext, adsFormat, config, AdSize.LEADERBOARD);
            case Banner_300x250:
                return new GmaBannerAd(networkContext, adsFormat, config, AdSize.MEDIUM_RECTANGLE);
            // All three interstitial variants share one ad class, which receives the exact format
            // as adsFormat.
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new GmaInterstitialAd(networkContext, adsFormat, config);
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new GmaRewardedAd(networkContext, adsFormat, config);
            // Any other format yields null, so callers must handle a format this adapter cannot
            // serve.
            default:
                return null;
        }
    }
}
