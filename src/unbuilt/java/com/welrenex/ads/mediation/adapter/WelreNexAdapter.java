/*
 * Connects the Google Mobile Ads mediation and custom-event interfaces to an ad SDK that supplies
 * banner, full-screen and native ads. Each request method checks its server parameter and calls
 * setupAds to create any missing SDK ad object. It then copies GDPR and demographic extras onto
 * that object and starts a load. SDK events come back through AdEventListener callbacks, which are
 * mostly reposted to the main looper and passed to whichever Google listener fields are set when
 * they run. One instance holds a single ad object and the latest listener per format, while
 * onContextChanged and onDestroy tear the ad objects down.
 */
package com.welrenex.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.OnContextChangedListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.welrenex.Logger;
import com.welrenex.LoggerFactory;
import com.welrenex.MainLooperHandler;
import com.welrenex.NativeAdAssetLoader;
import com.welrenex.android.AdEventListener;
import com.welrenex.android.FullScreenAd;
import com.welrenex.android.GdprConsentState;
import com.welrenex.android.GdprState;
import com.welrenex.android.WelreNexBannerView;
import com.welrenex.android.core.ads.assets.NativeAdAssets;
import com.welrenex.android.nativead.NativeAd;
import com.welrenex.timing.TimingAnalyzer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One instance can be driven through either the mediation or the custom-event path for each
 * format. For interstitials and natives, events go to both listener kinds when both fields are
 * set, because each callback checks every field it knows.
 */
public class WelreNexAdapter implements
        MediationRewardedVideoAdAdapter,
        CustomEventInterstitial,
        CustomEventBanner,
        CustomEventNative,
        MediationBannerAdapter,
        MediationInterstitialAdapter,
        OnContextChangedListener,
        MediationNativeAdapter {

    public static final double SAMPLE_SDK_IMAGE_SCALE = 1.0;
    /**
     * Has two roles: it is the Bundle key in the mediation overloads, and a required substring in
     * the custom-event and rewarded parameter strings, which look like "ad_unit=12345".
     */
    public static final String AD_UNIT_KEY = "ad_unit";

    public static final String TAG = "";

    public static final Logger logger = LoggerFactory.getLogger(WelreNexAdapter.class);
    /**
     * Global switch read when ad objects are built and before loads. When true, the TimingAnalyzer
     * singleton is initialised with a context and startTimingAnalysis is called on the ad object
     * involved.
     */
    public static boolean timingAnalysis = false;
    /**
     * Built lazily by setupAds from the application context and shared by both banner request
     * overloads. It is null before the first non-null context and again after onDestroy.
     */
    public WelreNexBannerView currentBanner;

    /**
     * Built once in setupAds with a listener that reads the two interstitial listener fields when
     * each event fires, not when the object is created. A later request that swaps the listener
     * therefore receives events still in flight.
     */
    public FullScreenAd currentInterstitial;
    /**
     * Only built once currentNativePlacementID is set, so both native request methods store the
     * placement before they call setupAds.
     */
    public NativeAd currentNativeAd;
    public AdEventListener nativeListener;
    /**
     * Every listener field is overwritten by the next request of its format. Posted runnables read
     * these fields on the main looper, so a late event reaches whichever listener is current at
     * that moment.
     */
    public MediationRewardedVideoAdListener currentRewardedMediationListener;
    public MediationInterstitialListener currentInterstitialMediationListener;
    public CustomEventInterstitialListener currentCustomEventInterstitialListener;
    public CustomEventNativeListener currentNativeListener;
    public MediationNativeListener currentNativeMediationListener;
    /**
     * Kept so the previous one can be destroyed when the next mediation banner request arrives.
     */
    public BannerMediationListener currentMediationListener;
    public BannerEventsListener currentBannerEventsListener;
    public String currentNativePlacementID;
    /**
     * Read by the native onLoaded callback for the image-URL option, so it must be stored before a
     * native load can finish.
     */
    public NativeMediationAdRequest currentNativeAdRequest;

    /**
     * Together with rewardedPlacementID this decides isInitialized and gates loadAd.
     */
    public FullScreenAd currentRewarded;
    public String rewardedPlacementID;
    public final Executor callbackThread = Executors.newSingleThreadExecutor();

    @Override
    public View getBannerView() {
        // Null until setupAds has run with a non-null context, and again after onDestroy.
        if (currentBanner != null) {
            return currentBanner;
        } else {
            return null;
        }
    }

    @Override
    public void initialize(Context context, MediationAdRequest mediationAdRequest,
            String s, MediationRewardedVideoAdListener mediationRewardedVideoAdListener,
            Bundle serverParameters, Bundle mediationExtras) {
        // Stored first because both failure branches below call it through the field, and the
        // rewarded callbacks built in setupAds read the same field.
        this.currentRewardedMediationListener = mediationRewardedVideoAdListener;
        setupAds(context);
        // The rewarded path reads its string under the "parameter" key rather than AD_UNIT_KEY.
        // That value must still contain "ad_unit" and "=", or failure is reported with code 1.
        if (!serverParameters.containsKey("parameter")) {
            currentRewardedMediationListener.onAdFailedToLoad(this, 1);
        } else {
            String parameter = serverParameters.getString("parameter");
            // Both checks are plain substring tests, so "ad_unit" may appear anywhere in the
            // string, not only before the '='.
            if (!parameter.contains(AD_UNIT_KEY) || !parameter.contains("=")) {
                currentRewardedMediationListener.onAdFailedToLoad(this, 1);
                return;
            }
            // The placement is the text between the first and second '='. For example
            // "ad_unit=12345" gives "12345", and "ad_unit=12=3" gives "12".
            String placementID = parameter.split("=")[1];
            this.rewardedPlacementID = placementID;
            // Success is reported without loading anything. loadAd later uses the stored
            // placement, and isInitialized now returns true if setupAds built the rewarded object.
            currentRewardedMediationListener.onInitializationSucceeded(this);
        }
    }

    /**
     * Creates each SDK ad object that is still null and leaves existing ones alone, so repeated
     * calls reuse the same instances and their listener wiring. onDestroy nulls the fields so the
     * next call rebuilds them. A null context makes the whole method a no-op and every field stays
     * as it was.
     */
    private void setupAds(Context context) {
        if (context == null) {
            return;
        }
        if (currentBanner == null) {
            // The banner gets the application context; an Activity is attached later through
            // setActivity when a request or onContextChanged supplies one.
            currentBanner = new WelreNexBannerView(context.getApplicationContext());
            currentBanner.setAutoRender(true);
            if (timingAnalysis) {
                TimingAnalyzer.getInstance().init(currentBanner.getContext());
                currentBanner.startTimingAnalysis();
            }
        }
        if (currentInterstitial == null) {
            // Unlike the banner, the interstitial is built with the caller's context as passed.
            currentInterstitial = new FullScreenAd(context, null, new AdEventListener() {
                @Override
                public void onLoaded() {
                    // Every callback reposts to the main looper so Google listeners run on the UI
                    // thread. The try/catch logs any exception a listener throws instead of
                    // letting it escape the looper. It also means a throw from the first listener
                    // skips the second one in the same runnable.
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentInterstitialMediationListener != null) {
                                    currentInterstitialMediationListener.onAdLoaded(WelreNexAdapter.this);
                                }
                                if (currentCustomEventInterstitialListener != null) {
                                    currentCustomEventInterstitialListener.onAdLoaded();
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                // Video start and completion are ignored for interstitials; only load, impression,
                // click, dismiss and failure are forwarded.
                @Override
                public void onVideoCompleted(boolean isContentBased) {

                }

                @Override
                public void onImpression() {
                    // The log line is written on the SDK's calling thread, before the repost.
                    logger.log("admob adapter impression interstitial");

                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An impression is reported as opened; left application comes
                                // with a click.
                                if (currentInterstitialMediationListener != null) {
                                    currentInterstitialMediationListener.onAdOpened(WelreNexAdapter.this);
                                }
                                if (currentCustomEventInterstitialListener != null) {
                                    currentCustomEventInterstitialListener.onAdOpened();
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onVideoStarted() {

                }

                @Override
                public void onClicked() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A click is reported only as left application, as for the banner.
                                CustomEventInterstitialListener listener = currentCustomEventInterstitialListener;
                                if (currentInterstitialMediationListener != null) {
                                    currentInterstitialMediationListener.onAdLeftApplication(WelreNexAdapter.this);
                                }
                                if (listener != null) {
                                    listener.onAdLeftApplication();
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onDismissed() {
                    // The close is reported 100 ms after dismissal instead of at once. The
                    // rewarded and native dismissals use the same delay, but the banner dismissal
                    // does not.
                    new MainLooperHandler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentInterstitialMediationListener != null) {
                                    currentInterstitialMediationListener.onAdClosed(WelreNexAdapter.this);
                                }
                                if (currentCustomEventInterstitialListener != null) {
                                    currentCustomEventInterstitialListener.onAdClosed();
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    }, 100);
                }

                @Override
                public void onFailedToLoad() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentInterstitialMediationListener != null) {
                                    // SDK load failures report code 0, while parameter problems
                                    // found in the request methods report code 1, so a listener
                                    // can tell the two kinds of failure apart.
                                    currentInterstitialMediationListener.onAdFailedToLoad(WelreNexAdapter.this, 0);
                                }
                                if (currentCustomEventInterstitialListener != null) {
                                    currentCustomEventInterstitialListener.onAdFailedToLoad(0);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }
            });
            if (timingAnalysis) {
                TimingAnalyzer.getInstance().init(context);
                currentInterstitial.startTimingAnalysis();
            }
        }
        // The native object needs its placement at construction, so it is skipped until a native
        // request has stored one. Banner, interstitial and rewarded calls to setupAds before that
        // leave it null.
        if (currentNativeAd == null && currentNativePlacementID != null) {
            nativeListener = new AdEventListener() {
                @Override
                public void onLoaded() {
                    if (currentNativeListener != null) {
                        // The loaded ad is prepared before its assets are extracted. When both
                        // listener kinds are stored, the second block repeats prepare and
                        // extraction, so two asset loaders run, one per listener.
                        currentNativeAd.getLoadedAd().prepare();
                        new NativeAdOptions.Builder().build();
                        NativeAdAssets assets = NativeAd.extractAssets(currentNativeAd.getLoadedAd());
                        // Assets are loaded only when extraction succeeded and a request is
                        // stored, because the image-URL option is read from that request.
                        if (assets != null && currentNativeAdRequest != null) {
                            boolean shouldReturnUrlsForImageAssets = currentNativeAdRequest.getNativeAdOptions().shouldReturnUrlsForImageAssets();
                            new NativeAdAssetLoader(WelreNexAdapter.this, assets.getAdData(), shouldReturnUrlsForImageAssets, currentNativeListener).load();
                        }
                    }
                    // Same steps as the block above, but the assets are delivered to the mediation
                    // listener. Both blocks need a stored request, because the image-URL option is
                    // read from it.
                    if (currentNativeMediationListener != null) {
                        currentNativeAd.getLoadedAd().prepare();
                        new NativeAdOptions.Builder().build();
                        NativeAdAssets assets = NativeAd.extractAssets(currentNativeAd.getLoadedAd());
                        if (assets != null && currentNativeAdRequest != null) {
                            boolean shouldReturnUrlsForImageAssets = currentNativeAdRequest.getNativeAdOptions().shouldReturnUrlsForImageAssets();
                            new NativeAdAssetLoader(WelreNexAdapter.this, assets.getAdData(), shouldReturnUrlsForImageAssets, currentNativeMediationListener).load();
                        }
                    }
                }

                @Override
                public void onVideoCompleted(boolean isContentBased) {

                }

                // A native impression is reported as opened only to the mediation listener; the
                // custom-event native listener receives nothing for it.
                @Override
                public void onImpression() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentNativeMediationListener != null) {
                                    currentNativeMediationListener.onAdOpened(WelreNexAdapter.this);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onVideoStarted() {

                }

                @Override
                public void onClicked() {
                    // A native click is reported as both clicked and left application, in that
                    // order, to each stored listener kind. Banner and interstitial clicks report
                    // only left application.
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentNativeMediationListener != null) {
                                    currentNativeMediationListener.onAdClicked(WelreNexAdapter.this);
                                    currentNativeMediationListener.onAdLeftApplication(WelreNexAdapter.this);
                                }
                                if (currentNativeListener != null) {
                                    currentNativeListener.onAdClicked();
                                    currentNativeListener.onAdLeftApplication();
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onDismissed() {
                    new MainLooperHandler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentNativeMediationListener != null) {
                                    currentNativeMediationListener.onAdClosed(WelreNexAdapter.this);
                                }
                                if (currentNativeListener != null) {
                                    currentNativeListener.onAdClosed();
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    }, 100);
                }

                @Override
                public void onFailedToLoad() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentNativeMediationListener != null) {
                                    currentNativeMediationListener.onAdFailedToLoad(WelreNexAdapter.this, 0);
                                }
                                if (currentNativeListener != null) {
                                    currentNativeListener.onAdFailedToLoad(0);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }
            };
            // The placement is fixed at this point. Later load() calls take no placement, so this
            // instance keeps it until onDestroy clears the field and a new request rebuilds the
            // object. The listener built above is the only route for this ad's events.
            currentNativeAd = new NativeAd(context, currentNativePlacementID, nativeListener, new HashMap<String, String>(), null, new Runnable() {
                @Override
                public void run() {
                }
            }, false);
            if (timingAnalysis) {
                TimingAnalyzer.getInstance().init(context);
                currentNativeAd.startTimingAnalysis();
            }
        }
        if (currentRewarded == null) {
            // The rewarded object forwards to the single rewarded mediation listener; there is no
            // custom-event counterpart.
            currentRewarded = new FullScreenAd(context, null, new AdEventListener() {
                @Override
                public void onLoaded() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentRewardedMediationListener != null) {
                                    currentRewardedMediationListener.onAdLoaded(WelreNexAdapter.this);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onVideoCompleted(final boolean isContentBased) {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentRewardedMediationListener != null) {
                                    // A reward is granted only when the completed video is not
                                    // content based. Each such completion calls onRewarded once
                                    // with type "reward" and amount 1.
                                    if (!isContentBased) {
                                        currentRewardedMediationListener.onRewarded(WelreNexAdapter.this, new RewardItem() {
                                            @Override
                                            public String getType() {
                                                return "reward";
                                            }

                                            @Override
                                            public int getAmount() {
                                                return 1;
                                            }
                                        });
                                    }
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                // Here the impression is logged inside the posted runnable on the main looper,
                // while the interstitial logs before posting.
                @Override
                public void onImpression() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                logger.log("admob adapter impression rewarded");
                                if (currentRewardedMediationListener != null) {
                                    currentRewardedMediationListener.onAdOpened(WelreNexAdapter.this);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onClicked() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // clicks are not forwarded to the rewarded listener
                                MediationRewardedVideoAdListener listener = currentRewardedMediationListener;
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onVideoStarted() {
                    // Video start is forwarded only on the rewarded path, so the mediation
                    // listener can track playback.
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentRewardedMediationListener != null) {
                                    currentRewardedMediationListener.onVideoStarted(WelreNexAdapter.this);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onDismissed() {
                    new MainLooperHandler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentRewardedMediationListener != null) {
                                    currentRewardedMediationListener.onAdClosed(WelreNexAdapter.this);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    }, 100);
                }

                @Override
                public void onFailedToLoad() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentRewardedMediationListener != null) {
                                    currentRewardedMediationListener.onAdFailedToLoad(WelreNexAdapter.this, 0);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }
            });
            // The context check is repeated here although setupAds already returns early on a null
            // context; the analyzer is initialised only with a real context.
            if (timingAnalysis) {
                if (context != null) {
                    TimingAnalyzer.getInstance().init(context);
                }
                currentRewarded.startTimingAnalysis();
            }
        }
    }

    @Override
    public boolean isInitialized() {
        // True only when setupAds has built the rewarded object from a non-null context and
        // initialize has parsed a placement. A missing or malformed parameter, or a null context,
        // leaves it false.
        return currentRewarded != null && rewardedPlacementID != null;
    }

    @Override
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle mediationExtras) {
        // When not initialized, loadAd returns without calling any listener, so no load or failure
        // callback follows.
        if (this.currentRewarded != null && rewardedPlacementID != null) {
            // The same rewarded object is reused for every request, and reset is called before
            // each new load.
            currentRewarded.reset();
            // Targeting values are collected in a fresh map per load and applied only when extras
            // were given. Without extras, setTargetingData is not called at all.
            Map<String, String> toMerge = new HashMap<>();
            if (mediationExtras != null) {
                logger.log("rewarded gdpr in load ad " + mediationExtras.containsKey("gdpr") + " " + mediationExtras.containsKey("gdprConsent"));
                // Both keys are required. The values go through Enum.valueOf, so each must exactly
                // match a constant name; otherwise an IllegalArgumentException (or a
                // NullPointerException for a missing string) leaves this method before load is
                // reached.
                if (mediationExtras.containsKey("gdpr") && mediationExtras.containsKey("gdprConsent")) {
                    currentRewarded.setGdpr(GdprState.valueOf(mediationExtras.getString("gdpr")), GdprConsentState.valueOf(mediationExtras.getString("gdprConsent")));
                }
                // Known extra keys are renamed to upper-case targeting keys, for example "age" to
                // "AGE". Bundle.getString returns null when the stored value is not a String, so a
                // numeric age would be stored as null.
                if (mediationExtras.containsKey("age")) {
                    toMerge.put("AGE", mediationExtras.getString("age"));
                }
                if (mediationExtras.containsKey("gender")) {
                    toMerge.put("GENDER", mediationExtras.getString("gender"));
                }
                if (mediationExtras.containsKey("yearOfBirth")) {
                    toMerge.put("YEAR_OF_BIRTH", mediationExtras.getString("yearOfBirth"));
                }
                if (mediationExtras.containsKey("maritalStatus")) {
                    toMerge.put("MARITAL_STATUS", mediationExtras.getString("maritalStatus"));
                }
                if (mediationExtras.containsKey("userDataForFamilies")) {
                    toMerge.put("USER_DATA_FOR_FAMILIES", mediationExtras.getString("userDataForFamilies"));
                }
                currentRewarded.setTargetingData(toMerge);
            }
            if (timingAnalysis) {
                // Timing analysis restarts on every load, not only when the object is created.
                currentRewarded.startTimingAnalysis();
            }
            currentRewarded.load(rewardedPlacementID);
        }
    }

    @Override
    public void showVideo() {
        // Shows whatever the rewarded object holds; nothing here checks that a load finished
        // first.
        if (currentRewarded != null) {
            currentRewarded.show();
        }
    }

    @Override
    public void requestInterstitialAd(Context context, MediationInterstitialListener mediationInterstitialListener,
            Bundle serverParameters, MediationAdRequest mediationAdRequest, Bundle mediationExtras) {
        // Stored before the parameter check so the failure branch below and the interstitial
        // callbacks use this request's listener.
        this.currentInterstitialMediationListener = mediationInterstitialListener;
        setupAds(context);
        // The mediation overload uses the whole Bundle value under AD_UNIT_KEY as the placement;
        // unlike the custom-event strings, nothing is split on '='.
        if (!serverParameters.containsKey(AD_UNIT_KEY)) {
            currentInterstitialMediationListener.onAdFailedToLoad(this, 1);
        } else {
            String parameter = serverParameters.getString(AD_UNIT_KEY);
            Map<String, String> toMerge = new HashMap<>();
            if (mediationExtras != null) {
                // The same GDPR and targeting rules as loadAd apply, with the values applied to
                // the shared interstitial object.
                if (mediationExtras.containsKey("gdpr") && mediationExtras.containsKey("gdprConsent")) {
                    currentInterstitial.setGdpr(GdprState.valueOf(mediationExtras.getString("gdpr")), GdprConsentState.valueOf(mediationExtras.getString("gdprConsent")));
                }
                if (mediationExtras.containsKey("age")) {
                    toMerge.put("AGE", mediationExtras.getString("age"));
                }
                if (mediationExtras.containsKey("gender")) {
                    toMerge.put("GENDER", mediationExtras.getString("gender"));
                }
                if (mediationExtras.containsKey("yearOfBirth")) {
                    toMerge.put("YEAR_OF_BIRTH", mediationExtras.getString("yearOfBirth"));
                }
                if (mediationExtras.containsKey("maritalStatus")) {
                    toMerge.put("MARITAL_STATUS", mediationExtras.getString("maritalStatus"));
                }
                if (mediationExtras.containsKey("userDataForFamilies")) {
                    toMerge.put("USER_DATA_FOR_FAMILIES", mediationExtras.getString("userDataForFamilies"));
                }
                currentInterstitial.setTargetingData(toMerge);
            }
            // A null placement reaches load unchanged when the key is present but holds a
            // non-String value.
            currentInterstitial.load(parameter);
        }
    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener,
            String serverParameter, MediationAdRequest mediationAdRequest, Bundle mediationExtras) {
        // The custom-event path resets any existing interstitial before storing the new listener
        // and running setupAds. On a first call the field is still null, so no reset happens.
        if (currentInterstitial != null) {
            currentInterstitial.reset();
        }
        this.currentCustomEventInterstitialListener = customEventInterstitialListener;
        setupAds(context);
        // Same rule as the rewarded parameter: "ad_unit" and "=" must both appear, and the
        // placement is the text after the first '=', so "ad_unit=777" loads "777".
        if (!serverParameter.contains(AD_UNIT_KEY) || !serverParameter.contains("=")) {
            currentCustomEventInterstitialListener.onAdFailedToLoad(1);
        } else {
            String placementId = serverParameter.split("=")[1];
            Map<String, String> toMerge = new HashMap<>();
            if (mediationExtras != null) {
                if (mediationExtras.containsKey("gdpr") && mediationExtras.containsKey("gdprConsent")) {
                    currentInterstitial.setGdpr(GdprState.valueOf(mediationExtras.getString("gdpr")), GdprConsentState.valueOf(mediationExtras.getString("gdprConsent")));
                }
                if (mediationExtras.containsKey("age")) {
                    toMerge.put("AGE", mediationExtras.getString("age"));
                }
                if (mediationExtras.containsKey("gender")) {
                    toMerge.put("GENDER", mediationExtras.getString("gender"));
                }
                if (mediationExtras.containsKey("yearOfBirth")) {
                    toMerge.put("YEAR_OF_BIRTH", mediationExtras.getString("yearOfBirth"));
                }
                if (mediationExtras.containsKey("maritalStatus")) {
                    toMerge.put("MARITAL_STATUS", mediationExtras.getString("maritalStatus"));
                }
                if (mediationExtras.containsKey("userDataForFamilies")) {
                    toMerge.put("USER_DATA_FOR_FAMILIES", mediationExtras.getString("userDataForFamilies"));
                }
                currentInterstitial.setTargetingData(toMerge);
            }
            currentInterstitial.load(placementId);
        }
    }

    @Override
    public void showInterstitial() {
        if (currentInterstitial != null) {
            // Shows the interstitial without checking load state; whether it can show is left to
            // the SDK object.
            currentInterstitial.show();
        }
    }

    @Override
    public void onContextChanged(Context context) {
        // setupAds runs first so a new non-null context can rebuild objects that onDestroy
        // cleared, before the Activity is handed to them. A non-Activity, non-null context stops
        // after this call.
        setupAds(context);
        // An Activity context is passed to every existing ad object, because full-screen and
        // banner ads are shown from an Activity rather than the application context.
        if (context instanceof Activity) {
            if (currentBanner != null) {
                currentBanner.setActivity((Activity) context);
            }
            if (currentInterstitial != null) {
                currentInterstitial.setActivity((Activity) context);
            }
            if (currentRewarded != null) {
                currentRewarded.setActivity((Activity) context);
            }
            if (currentNativeAd != null) {
                currentNativeAd.setActivity((Activity) context);
            }
        } else if (context == null) {
            if (currentBanner != null) {
                currentBanner.destroy();
            }
            if (currentInterstitial != null) {
                currentInterstitial.destroy();
            }
            if (currentRewarded != null) {
                currentRewarded.destroy();
            }
            if (currentNativeAd != null){
                currentNativeAd.destroy();
            }
        }
    }

    /**
     * Each mediation banner request builds its own event listener that captures mediationListener
     * directly instead of a field. Events from this load go to this request's listener even after
     * a later request replaces currentMediationListener.
     */
    @Override
    public void requestBannerAd(Context context, final MediationBannerListener mediationListener,
            Bundle serverParams, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle additional) {
        setupAds(context);
        if (serverParams.containsKey(AD_UNIT_KEY)) {
            String placementId = serverParams.getString(AD_UNIT_KEY);
            AdEventListener listener = new AdEventListener() {
                @Override
                public void onLoaded() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mediationListener.onAdLoaded(WelreNexAdapter.this);
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onVideoCompleted(boolean isContentBased) {

                }

                @Override
                public void onImpression() {
                    // The impression is logged before the repost, on the SDK's calling thread.
                    logger.log("admob adapter impression banner mediation");
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mediationListener.onAdOpened(WelreNexAdapter.this);
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onVideoStarted() {

                }

                @Override
                public void onClicked() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A banner click is reported only as left application; no separate
                                // clicked call is made.
                                logger.log("admob mediation banner clicked " + mediationListener);
                                if (mediationListener != null) {
                                    mediationListener.onAdLeftApplication(WelreNexAdapter.this);
                                }
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onDismissed() {
                    // Unlike the full-screen ads, the banner dismissal is posted without the 100
                    // ms delay.
                    logger.log("admob adapter dismissed banner 2");
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mediationListener.onAdClosed(WelreNexAdapter.this);
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }

                @Override
                public void onFailedToLoad() {
                    new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mediationListener.onAdFailedToLoad(WelreNexAdapter.this, 0);
                            } catch (Throwable t) {
                                Log.e("ERROR:", "failed", t);
                            }
                        }
                    });
                }
            };
            // Banner targeting is handed straight to load as a map instead of through
            // setTargetingData. GDPR is still set on the shared banner object before loading.
            Map<String, String> toMerge = new HashMap<>();
            if (additional != null) {
                if (additional.containsKey("gdpr") && additional.containsKey("gdprConsent")) {
                    currentBanner.setGdpr(GdprState.valueOf(additional.getString("gdpr")), GdprConsentState.valueOf(additional.getString("gdprConsent")));
                }
                if (additional.containsKey("age")) {
                    toMerge.put("AGE", additional.getString("age"));
                }
                if (additional.containsKey("gender")) {
                    toMerge.put("GENDER", additional.getString("gender"));
                }
                if (additional.containsKey("yearOfBirth")) {
                    toMerge.put("YEAR_OF_BIRTH", additional.getString("yearOfBirth"));
                }
                if (additional.containsKey("maritalStatus")) {
                    toMerge.put("MARITAL_STATUS", additional.getString("maritalStatus"));
                }
                if (additional.containsKey("userDataForFamilies")) {
                    toMerge.put("USER_DATA_FOR_FAMILIES", additional.getString("userDataForFamilies"));
                }
            }
            if (timingAnalysis) {
                TimingAnalyzer.getInstance().init(currentBanner.getContext());
                currentBanner.startTimingAnalysis();
            }
            // The previous BannerMediationListener is destroyed before its replacement is made.
            // The new one receives the Google listener, the shared banner and this adapter, while
            // the load below gets the local listener.
            if (currentMediationListener != null) {
                currentMediationListener.destroy();
            }

            currentMediationListener = new BannerMediationListener(mediationListener, currentBanner, this);

            // The Activity is attached only when the request context is one; otherwise the banner
            // keeps whatever Activity it had.
            if (context instanceof Activity) {
                currentBanner.setActivity((Activity) context);
            }

            // The shared banner is reused, so each request reloads it with the new placement,
            // listener and targeting.
            currentBanner.load(placementId, 0, listener, toMerge);
        } else {
            // Without the key nothing is loaded and failure is reported at once with code 1.
            mediationListener.onAdFailedToLoad(this, 1);
        }
    }

    /**
     * The custom-event banner path uses the same parameter-string parsing as the custom-event
     * interstitial. Its events go through a BannerEventsListener instead of an anonymous listener.
     */
    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener, String serverParam,
            AdSize adSize, MediationAdRequest mediationAdRequest, Bundle additional) {
        setupAds(context);
        if (!serverParam.contains(AD_UNIT_KEY) || !serverParam.contains("=")) {
            customEventBannerListener.onAdFailedToLoad(1);
        } else {
            // The placement is the text after the first '=', for example "ad_unit=42" gives "42".
            String placementId = serverParam.split("=")[1];
            Map<String, String> toMerge = new HashMap<>();
            if (additional != null) {
                if (additional.containsKey("gdpr") && additional.containsKey("gdprConsent")) {
                    currentBanner.setGdpr(GdprState.valueOf(additional.getString("gdpr")), GdprConsentState.valueOf(additional.getString("gdprConsent")));
                }
                if (additional.containsKey("age")) {
                    toMerge.put("AGE", additional.getString("age"));
                }
                if (additional.containsKey("gender")) {
                    toMerge.put("GENDER", additional.getString("gender"));
                }
                if (additional.containsKey("yearOfBirth")) {
                    toMerge.put("YEAR_OF_BIRTH", additional.getString("yearOfBirth"));
                }
                if (additional.containsKey("maritalStatus")) {
                    toMerge.put("MARITAL_STATUS", additional.getString("maritalStatus"));
                }
                if (additional.containsKey("userDataForFamilies")) {
                    toMerge.put("USER_DATA_FOR_FAMILIES", additional.getString("userDataForFamilies"));
                }
            }
            if (timingAnalysis) {
                TimingAnalyzer.getInstance().init(currentBanner.getContext());
                currentBanner.startTimingAnalysis();
            }
            // The prior BannerEventsListener is destroyed before its replacement, just as the
            // mediation path does with its own listener class.
            if (currentBannerEventsListener != null) {
                currentBannerEventsListener.destroy();
            }
            currentBannerEventsListener = new BannerEventsListener(customEventBannerListener, currentBanner);
            if (context instanceof Activity) {
                currentBanner.setActivity((Activity) context);
            }
            // The BannerEventsListener itself is passed as the event listener for this load.
            currentBanner.load(placementId, 0, currentBannerEventsListener, toMerge);
        }
    }

    /**
     * Each ad object is destroyed and its field nulled, so the next setupAds with a non-null
     * context builds fresh objects. Listener fields, placement IDs and the stored native request
     * are kept.
     */
    @Override
    public void onDestroy() {
        if (currentBanner != null) {
            currentBanner.destroy();
            currentBanner = null;
        }
        if (currentInterstitial != null) {
            currentInterstitial.destroy();
            currentInterstitial = null;
        }
        if (currentRewarded != null) {
            currentRewarded.destroy();
            currentRewarded = null;
        }
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
            currentNativeAd = null;
        }
    }

    /**
     * Pause and resume are accepted but have no effect on the ad objects.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestNativeAd(Context context, MediationNativeListener mediationNativeListener,
            Bundle serverParams,
            NativeMediationAdRequest nativeMediationAdRequest, Bundle mediationExtras) {
        // The listener and request are stored before validation, because the failure branch uses
        // the field and onLoaded later reads the request for the image-URL option.
        this.currentNativeMediationListener = mediationNativeListener;
        this.currentNativeAdRequest = nativeMediationAdRequest;

        if (!serverParams.containsKey(AD_UNIT_KEY)) {
            currentNativeMediationListener.onAdFailedToLoad(this, 1);
        } else {
            // The placement must be stored before setupAds, because setupAds only builds the
            // native object once a placement is known. If a native object already exists, this
            // value does not change the placement it loads.
            currentNativePlacementID = serverParams.getString(AD_UNIT_KEY);
            setupAds(context);
            Map<String, String> toMerge = new HashMap<>();
            if (mediationExtras != null) {
                if (mediationExtras.containsKey("gdpr") && mediationExtras.containsKey("gdprConsent")) {
                    // currentNativeAd is used without a null check; it is non-null here only when
                    // setupAds built it, which needs a non-null context.
                    currentNativeAd.setGdpr(GdprState.valueOf(mediationExtras.getString("gdpr")), GdprConsentState.valueOf(mediationExtras.getString("gdprConsent")));
                }
                if (mediationExtras.containsKey("age")) {
                    toMerge.put("AGE", mediationExtras.getString("age"));
                }
                if (mediationExtras.containsKey("gender")) {
                    toMerge.put("GENDER", mediationExtras.getString("gender"));
                }
                if (mediationExtras.containsKey("yearOfBirth")) {
                    toMerge.put("YEAR_OF_BIRTH", mediationExtras.getString("yearOfBirth"));
                }
                if (mediationExtras.containsKey("maritalStatus")) {
                    toMerge.put("MARITAL_STATUS", mediationExtras.getString("maritalStatus"));
                }
                if (mediationExtras.containsKey("userDataForFamilies")) {
                    toMerge.put("USER_DATA_FOR_FAMILIES", mediationExtras.getString("userDataForFamilies"));
                }
                // As in the other paths, targeting is applied only when extras exist, and each
                // value becomes an upper-case key.
                currentNativeAd.setTargetingData(toMerge);
            }
            // load takes no arguments; the placement was fixed when the native object was built.
            currentNativeAd.load();
        }
    }

    @Override
    public void requestNativeAd(Context context, CustomEventNativeListener customEventNativeListener, String serverParameter,
            NativeMediationAdRequest mediationAdRequest,
            Bundle mediationExtras) {
        // Stored before validation, as in the mediation overload, so onLoaded can reach this
        // listener and this request.
        this.currentNativeListener = customEventNativeListener;
        this.currentNativeAdRequest = mediationAdRequest;
        // Same string rule as the other custom-event paths: "ad_unit" and "=" must both appear.
        if (!serverParameter.contains(AD_UNIT_KEY) || !serverParameter.contains("=")) {
            customEventNativeListener.onAdFailedToLoad(1);
        } else {
            // The placement is taken before setupAds so a first request can build the native
            // object; "ad_unit=99" stores "99".
            currentNativePlacementID = serverParameter.split("=")[1];
            setupAds(context);
            Map<String, String> toMerge = new HashMap<>();
            if (mediationExtras != null) {
                if (mediationExtras.containsKey("gdpr") && mediationExtras.containsKey("gdprConsent")) {
                    currentNativeAd.setGdpr(GdprState.valueOf(mediationExtras.getString("gdpr")), GdprConsentState.valueOf(mediationExtras.getString("gdprConsent")));
                }
                if (mediationExtras.containsKey("age")) {
                    toMerge.put("AGE", mediationExtras.getString("age"));
                }
                if (mediationExtras.containsKey("gender")) {
                    toMerge.put("GENDER", mediationExtras.getString("gender"));
                }
                if (mediationExtras.containsKey("yearOfBirth")) {
                    toMerge.put("YEAR_OF_BIRTH", mediationExtras.getString("yearOfBirth"));
                }
                if (mediationExtras.containsKey("maritalStatus")) {
                    toMerge.put("MARITAL_STATUS", mediationExtras.getString("maritalStatus"));
                }
                if (mediationExtras.containsKey("userDataForFamilies")) {
                    toMerge.put("USER_DATA_FOR_FAMILIES", mediationExtras.getString("userDataForFamilies"));
                }
                currentNativeAd.setTargetingData(toMerge);
            }
            // The load result arrives through the shared native listener. That listener reaches
            // this request's listener and also any stored mediation listener.
            currentNativeAd.load();
        }
    }
}
