/*
 * Adapts an external native-ad network to MoPub's custom native event. loadNativeAd checks the
 * server extras for a placement id, builds targeting from the local extras and creates a
 * WelreNexBaseNativeAd, whose constructor starts the network load at once. When the load finishes,
 * the callback handles one of two result shapes. A Google content or app-install ad is validated,
 * stored in NativeAdData and has its images cached. Any other result stores an InMobi fallback ad
 * and caches the network's media images. Only when image caching succeeds is the MoPub listener
 * told the ad loaded; no-fill, invalid and caching errors go to the same listener as failures.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.welrenex.android.AdEventListener;
import com.welrenex.android.ads.NativeAd;
import com.welrenex.android.ads.NativeAdMedia;
import com.welrenex.android.mediation.network.admob.NativeAdContent;
import com.welrenex.android.mediation.network.inmobi.NativeAdAssets;
import com.inmobi.ads.InMobiNative;
import com.mopub.mobileads.WelreNexAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MoPub instantiates this adapter and calls loadNativeAd; every call builds a new ad object rather
 * than reusing an earlier one.
 */
public class WelreNexNative extends CustomEventNative {

    public static final String PID_KEY = "PLACEMENT_ID";
    /**
     * Three states. It is null until the first load, then fixed at true or false for the rest of
     * the process, because it is static and only assigned while still null.
     */
    public static Boolean isRendererAvailable;
    public static final String TAG = "WelreNexNative";
    public static final String AGE_KEY = "age";
    public static final String GENDER_KEY = "gender";
    public static final String MARITAL_KEY = "marital";
    /**
     * Holds the ad built by the latest loadNativeAd call; a later load overwrites it.
     */
    public WelreNexBaseNativeAd currentAd;

    @Override
    public void loadNativeAd(final Context context, final CustomEventNativeListener customEventNativeListener, final Map<String, Object> localExtras, final Map<String, String> serverExtras) {

        // A missing or empty placement id reports NATIVE_ADAPTER_CONFIGURATION_ERROR and creates
        // no ad.
        if (hasPlacementId(serverExtras)) {

            String pid = serverExtras.get(PID_KEY);

            // The reflection check runs only once. Class.forName throws ClassNotFoundException
            // when the renderer class is not in the build, which records false.
            if (isRendererAvailable == null) {
                try {
                    Class.forName("com.mopub.nativeads.WelreNexNativeAdRenderer");
                    isRendererAvailable = true;
                } catch (ClassNotFoundException e) {
                    isRendererAvailable = false;
                }
            }

            Map<String, String> mapTargeting = buildTargeting(localExtras);
            // Results arrive later through the listener passed in, not from this call, because the
            // constructor has already started the network load.
            this.currentAd = new WelreNexBaseNativeAd(context, pid, customEventNativeListener, localExtras, mapTargeting);

        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }

    /**
     * Each value is read and converted with toString. A missing key yields null, whose toString
     * throws; the catch turns that into null. Example: {"age": 30, "gender": ""} gives age "30",
     * gender "" and marital null, so the result is {"AGE": "30"}.
     */
    private Map<String, String> buildTargeting(Map<String, Object> localExtras) {
        String age;
        String gender;
        String marital;
        if (isMapPresent(localExtras)) {
            try { age = localExtras.get(AGE_KEY).toString(); } catch (Exception e) { age=null; }
            try { gender = localExtras.get(GENDER_KEY).toString(); } catch (Exception e) { gender=null; }
            try { marital = localExtras.get(MARITAL_KEY).toString(); } catch (Exception e) { marital=null; }
        } else {
            age = null;
            gender = null;
            marital = null;
        }
        Map<String, String> mapTargeting = new HashMap<>();
        // TextUtils.isEmpty treats both null and "" as empty, so absent and blank values alike are
        // left out of the map.
        if (!TextUtils.isEmpty(age)) mapTargeting.put("AGE", age);
        if (!TextUtils.isEmpty(gender)) mapTargeting.put("GENDER", gender);
        if (!TextUtils.isEmpty(marital)) mapTargeting.put("MARITAL_STATUS", marital);
        return mapTargeting;
    }

    private boolean isMapPresent(Map<String, Object> map) {
        return map != null;
    }

    /**
     * Expects serverExtras to be non-null. A present but empty value such as "" counts as having
     * no id.
     */
    private boolean hasPlacementId(Map<String, String> serverExtras) {
        return serverExtras.get(PID_KEY) != null && serverExtras.get(PID_KEY).length() > 0;
    }

    /**
     * Bridges the network's NativeAd to MoPub's BaseNativeAd. It keeps the listener, the loaded
     * network ad and whichever Google or InMobi result the load produced.
     */
    static class WelreNexBaseNativeAd extends BaseNativeAd {

        public final Context context;
        public InMobiNative inMobiNative;
        public NativeAd welrenexNativeAd;
        public CustomEventNativeListener listener;
        public NativeAdData adMobNativeAd;
        public final Map<String, Object> extras;


        /**
         * The context must be an Activity because it is cast when the network ad is created. The
         * listener and extras are assigned before load() so the callbacks can use them.
         */
        public WelreNexBaseNativeAd(Context context, String pubKey, CustomEventNativeListener listener, Map<String, Object> localExtras, Map<String, String> mapTargeting) {
            this.context = context;
            this.listener = listener;
            this.extras = localExtras;

            this.welrenexNativeAd = new NativeAd((Activity) context, pubKey, new AdEventListener() {
                @Override
                public void onAdLoaded() {

                    // The Google conversion is tried first. A non-null result means the network
                    // returned a wrapped Google ad, which goes to the content or app-install
                    // handler; an object of neither type triggers neither handler.
                    NativeAdContent content = NativeAd.toNativeAdContent(getiQzoneNativeAd().getAd());

                    if (content != null) {
                        // Each load gets a fresh NativeAdData. The handlers store the Google ad in
                        // it, and the image-cache callback later reads it to fill in text and
                        // image fields.
                        adMobNativeAd = new NativeAdData();
                        if (content.getAdContent() instanceof NativeContentAd) {
                            processContentAd(WelreNexBaseNativeAd.this, (NativeContentAd) content.getAdContent());
                        } else if (content.getAdContent() instanceof NativeAppInstallAd) {
                            processAppInstallAd(WelreNexBaseNativeAd.this, (NativeAppInstallAd) content.getAdContent());
                        }
                        // Returning here keeps the fallback path below from running, which would
                        // otherwise null out the NativeAdData the Google handlers depend on.
                        return;
                    }

                    // Fallback path: when the network result converts to assets, their InMobi
                    // fallback ad is kept for getInMobiNative. Null assets leave inMobiNative
                    // unchanged.
                    NativeAdAssets assets = NativeAd.toNativeAdAssets(getiQzoneNativeAd().getAd());

                    if (assets != null) {
                        setInMobiNative(WelreNexBaseNativeAd.this, assets.getFallbackAd());
                    }
                    // Clearing this makes onImagesCached skip Google field population and only
                    // report the ad as loaded.
                    adMobNativeAd = null;

                    // Cache the images, then notify the ad is loaded
                    List<String> imagesUrl = getImageUrls();
                    precacheImages(imagesUrl);
                }

                @Override
                public void onVisibilityChanged(boolean visible) {

                }

                @Override
                public void onClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onNoFill() {
                    // A network no-fill is reported to MoPub as NETWORK_NO_FILL.
                    failWithError(WelreNexBaseNativeAd.this, NativeErrorCode.NETWORK_NO_FILL);
                }

                @Override
                public void onImpression() {
                    notifyAdImpressed();
                }

            },
                    mapTargeting,null,new Runnable() {
                @Override
                public void run() {
                    notifyAdClicked();
                }
            });

            // Consent is forwarded only when both values are known; if either is null, setGdpr is
            // not called. This runs before load() so the setting applies to the request.
            if((WelreNexAds.getGdprApplies()!=null) && (WelreNexAds.getGdprConsent()!=null)){
                welrenexNativeAd.setGdpr(WelreNexAds.getGdprApplies(),WelreNexAds.getGdprConsent());
            }
            // A global static switch on WelreNexAds turns on timing analysis for every ad built
            // after it is set.
            if (WelreNexAds.timingsAnalysis) {
                welrenexNativeAd.enableTimingsAnalysis();
            }
            welrenexNativeAd.load();

        }

        @Override
        public void prepare(View view) {

        }

        @Override
        public void clear(View view) {

        }

        @Override
        public void destroy() {

        }

        /**
         * Both Google handlers and the fallback path end here. The ad is reported loaded only
         * after every URL in the list is cached, and reported failed if caching fails.
         */
        public void precacheImages(List<String> url) {

            NativeImageHelper.preCacheImages(context, url, new NativeImageHelper.ImageListener() {
                @Override
                public void onImagesCached() {
                    // Field population waits until the images are cached. The content ad is
                    // checked before the app-install ad, and at most one of them is populated.
                    if (adMobNativeAd != null) {
                        if (adMobNativeAd.getContentAd() != null) {
                            setContentAdOf(WelreNexBaseNativeAd.this, adMobNativeAd.getContentAd());
                        } else if (adMobNativeAd.getAppInstallAd() != null) {
                            setAppInstallAdOf(WelreNexBaseNativeAd.this, adMobNativeAd.getAppInstallAd());
                        }
                    }
                    dispatchAdLoaded(WelreNexBaseNativeAd.this);
                }


                @Override
                public void onImagesFailedToCache(NativeErrorCode errorCode) {
                    // The caching error code is passed on unchanged as the load failure.
                    failWithError(WelreNexBaseNativeAd.this, errorCode);
                    String errorMessage = "preCacheImages: Unable to cache Ad image. Error[" + errorCode.toString() + "]";
                }

            });
        }

        /**
         * These static helpers only forward to the matching instance method on the given ad.
         */
        public static void failWithError(WelreNexBaseNativeAd descriptor, NativeErrorCode welrenexNoFill) {

            descriptor.notifyAdFailed(welrenexNoFill);
        }

        public static void dispatchAdLoaded(WelreNexBaseNativeAd descriptor) {

            descriptor.notifyAdLoaded();

        }

        public final void notifyAdLoaded() {

            this.listener.onNativeAdLoaded(this);
        }

        public final void notifyAdFailed(NativeErrorCode welrenexNoFill) {

            this.listener.onNativeAdFailed(welrenexNoFill);
        }

        public static void setContentAdOf(WelreNexBaseNativeAd descriptor, NativeContentAd contentAd) {
            descriptor.populateContentAd(contentAd);
        }

        public static void setAppInstallAdOf(WelreNexBaseNativeAd descriptor, NativeAppInstallAd appInstallAd) {
            descriptor.populateAppInstallAd(appInstallAd);
        }

        /**
         * Moves the network ad's own view into the given container and returns it, or returns null
         * if the network ad, its inner ad or its view is missing.
         */
        public View attachAdView(ViewGroup inMobiAdContainer) {
            try {
                if(getiQzoneNativeAd() == null || getiQzoneNativeAd().getAd() == null || getiQzoneNativeAd().getAd().getAdView() == null) {
                    return null;
                }
                View inMobiAdView = getiQzoneNativeAd().getAd().getAdView();
                // An Android View can have only one parent, and addView throws
                // IllegalStateException on a view that is still attached. The view is detached
                // first, for example when it moves from one list row's container to another.
                if (inMobiAdView.getParent() != null) {
                    ViewParent parentView = inMobiAdView.getParent();
                    if (parentView instanceof ViewGroup)
                        ((ViewGroup) parentView).removeView(inMobiAdView);
                }

                inMobiAdContainer.addView(inMobiAdView);
                return inMobiAdView;
            } catch (Exception e) {
                Log.e("VideoEnabledNativeAd", "Failed loading video into view. Error: " + e);
            }
            return null;
        }

        public static NativeAdData setAdMobNativeAd(WelreNexBaseNativeAd descriptor, NativeAdData adMobNativeAd) {
            descriptor.adMobNativeAd = adMobNativeAd;
            return adMobNativeAd;
        }

        public static NativeAdData getAdMobNativeAdOf(WelreNexBaseNativeAd descriptor) {
            return descriptor.adMobNativeAd;
        }

        public static void processContentAd(WelreNexBaseNativeAd descriptor, NativeContentAd nativeAdContent) {
            descriptor.handleContentAd(nativeAdContent);
        }

        public static void processAppInstallAd(WelreNexBaseNativeAd descriptor, NativeAppInstallAd nativeAppInstallAd) {
            descriptor.handleAppInstallAd(nativeAppInstallAd);
        }

        public static InMobiNative setInMobiNative(WelreNexBaseNativeAd descriptor, InMobiNative inMobiNative) {
            descriptor.inMobiNative = inMobiNative;
            return inMobiNative;
        }

        public InMobiNative getInMobiNative() {
            return this.inMobiNative;
        }


        public NativeAd getiQzoneNativeAd() {
            return this.welrenexNativeAd;
        }


        /**
         * The steps are: validate, store the ad in NativeAdData, collect two URLs (first image,
         * then logo), and cache them. Validation guarantees images.get(0) and getLogo() are
         * non-null for the URL lines.
         */
        public final void handleContentAd(NativeContentAd nativeAdContent) {

            // Is it a valid ad?
            if (!isValidContentAd(nativeAdContent)) {
                // An invalid ad is reported as INVALID_RESPONSE straight to the listener and
                // nothing is cached.
                listener.onNativeAdFailed(NativeErrorCode.INVALID_RESPONSE);
                return;
            }

            NativeAdData.setContentAd(adMobNativeAd, nativeAdContent);

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAdContent.getImages();
            List<String> imagesUrl = new ArrayList<>();
            imagesUrl.add(images.get(0).getUri().toString());
            imagesUrl.add(nativeAdContent.getLogo().getUri().toString());

            // Cache the images, then notify the ad is loaded
            precacheImages(imagesUrl);

        }

        /**
         * Same sequence as handleContentAd, but it takes the icon where the content ad takes the
         * logo.
         */
        public final void handleAppInstallAd(NativeAppInstallAd nativeAppInstallAd) {

            // Is it a valid ad?
            if (!isValidAppInstallAd(nativeAppInstallAd)) {
                listener.onNativeAdFailed(NativeErrorCode.INVALID_RESPONSE);
                return;
            }

            NativeAdData.setAppInstallAd(adMobNativeAd, nativeAppInstallAd);

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
            List<String> imagesUrl = new ArrayList<>();
            imagesUrl.add(images.get(0).getUri().toString());
            imagesUrl.add(nativeAppInstallAd.getIcon().getUri().toString());

            // Cache the images, then notify the ad is loaded
            precacheImages(imagesUrl);

        }


        /**
         * A required field that is null makes the ad invalid, and advertiser is left optional.
         * An empty image list also makes the ad invalid.
         */
        public final boolean isValidContentAd(NativeContentAd nativeAdContent) {
            if (nativeAdContent.getHeadline() == null) return false;
            if (nativeAdContent.getBody() == null) return false;
            if (nativeAdContent.getImages() == null) return false;
            if (nativeAdContent.getImages().isEmpty() || nativeAdContent.getImages().get(0) == null) return false;
            if (nativeAdContent.getLogo() == null) return false;
            if (nativeAdContent.getCallToAction() == null) return false;
            return true;
        }

        /**
         * Same checks as isValidContentAd, with the icon in place of the logo. Star rating, store
         * and price are not checked and stay optional.
         */
        public final boolean isValidAppInstallAd(NativeAppInstallAd nativeAdContent) {
            if (nativeAdContent.getHeadline() == null) return false;
            if (nativeAdContent.getBody() == null) return false;
            if (nativeAdContent.getImages() == null) return false;
            if (nativeAdContent.getImages().isEmpty() || nativeAdContent.getImages().get(0) == null) return false;
            if (nativeAdContent.getIcon() == null) return false;
            if (nativeAdContent.getCallToAction() == null) return false;
            return true;
        }


        /**
         * Runs only after validation and caching. That guarantees the first image, logo, headline,
         * body and call to action are non-null, so they are read without checks; the CharSequence
         * values are turned into Strings here.
         */
        public final void populateContentAd(NativeContentAd nativeAdContent) {

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAdContent.getImages();
            com.google.android.gms.ads.formats.NativeAd.Image mainImage = images.get(0);
            adMobNativeAd.setMainImageUrl(mainImage.getUri().toString());

            com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeAdContent.getLogo();
            adMobNativeAd.setIconImageUrl(logoImage.getUri().toString());

            adMobNativeAd.setCallToAction(nativeAdContent.getCallToAction().toString());


            adMobNativeAd.setTitle(nativeAdContent.getHeadline().toString());
            adMobNativeAd.setText(nativeAdContent.getBody().toString());

            // Optional. Set advertiser if it's not null
            if (nativeAdContent.getAdvertiser() != null) {
                adMobNativeAd.setAdvertiser(nativeAdContent.getAdvertiser().toString());
            }

        }

        /**
         * Runs under the same guarantees as populateContentAd, with the icon used as the icon
         * image.
         */
        public final void populateAppInstallAd(NativeAppInstallAd nativeAdContent) {

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAdContent.getImages();
            com.google.android.gms.ads.formats.NativeAd.Image mainImage = images.get(0);
            adMobNativeAd.setMainImageUrl(mainImage.getUri().toString());

            com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeAdContent.getIcon();
            adMobNativeAd.setIconImageUrl(logoImage.getUri().toString());

            adMobNativeAd.setCallToAction(nativeAdContent.getCallToAction().toString());


            adMobNativeAd.setTitle(nativeAdContent.getHeadline().toString());
            adMobNativeAd.setText(nativeAdContent.getBody().toString());

            // Optional. Set star rating if it's not null
            if (nativeAdContent.getStarRating() != null) {
                // The star rating is copied as the same Double object; store and price below are
                // converted to String.
                adMobNativeAd.setStarRating(nativeAdContent.getStarRating());
            }

            // Optional. Set store if it's not null
            if (nativeAdContent.getStore() != null) {
                adMobNativeAd.setStore(nativeAdContent.getStore().toString());
            }

            // Optional. Set price if it's not null
            if (nativeAdContent.getPrice() != null) {
                adMobNativeAd.setPrice(nativeAdContent.getPrice().toString());
            }
        }


        /**
         * The primary image URL is always included, and the secondary one only when the media is
         * not a single image. Example: single-image media gives one URL, otherwise two. It needs
         * getAd() to be non-null.
         */
        public List<String> getImageUrls() {
            List<String> imageUrls = new ArrayList<>();
            NativeAdMedia temp = getiQzoneNativeAd().getAd().getMedia();
            imageUrls.add(temp.getImageUrl());
            if (!temp.isSingleImage()) {
                imageUrls.add(temp.getSecondaryImageUrl());
            }
            return imageUrls;
        }

        public Map<String, Object> getExtras() {
            return extras;
        }


        public NativeAdData getAdMobNativeAd() {
            return adMobNativeAd;
        }

        /**
         * Plain holder for one loaded Google ad. The handlers set contentAd or appInstallAd, and
         * the populate methods fill in the text and URL fields once images are cached.
         */
        static class NativeAdData {

            // Core app
            public String title;
            public String text;
            public String mainImageUrl;
            public String iconImageUrl;
            public String callToAction;
            public boolean swapMargins;


            // NativeContentAd
            public NativeContentAd contentAd;

            // NativeAppInstallAd
            public NativeAppInstallAd appInstallAd;


            // Optional
            public Double starRating;
            public String advertiser;
            public String price;
            public String store;

            public NativeAdData() {
            }

            /**
             * These static accessors read and write the same fields as the instance getters and
             * setters; each setter returns the value it stored.
             */
            public static NativeAppInstallAd appInstallAdOf(NativeAdData data) {
                return data.appInstallAd;
            }

            public static NativeAppInstallAd setAppInstallAd(NativeAdData data, NativeAppInstallAd appInstallAd) {
                data.appInstallAd = appInstallAd;
                return appInstallAd;
            }

            public static NativeContentAd setContentAd(NativeAdData data, NativeContentAd contentAd) {
                data.contentAd = contentAd;
                return contentAd;
            }

            public static NativeContentAd contentAdOf(NativeAdData data) {
                return data.contentAd;
            }

            /**
             * Becomes true as soon as handleContentAd stores the ad, even before its fields are
             * populated.
             */
            public boolean isNativeContentAd() {
                return contentAd != null;
            }

            /**
             * Becomes true once handleAppInstallAd stores the ad.
             */
            public boolean isNativeAppInstallAd() {
                return appInstallAd != null;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getCallToAction() {
                return callToAction;
            }

            public void setCallToAction(String callToAction) {
                this.callToAction = callToAction;
            }

            public String getMainImageUrl() {
                return mainImageUrl;
            }

            public void setMainImageUrl(String mainImageUrl) {
                this.mainImageUrl = mainImageUrl;
            }

            public String getIconImageUrl() {
                return iconImageUrl;
            }

            public void setIconImageUrl(String iconImageUrl) {
                this.iconImageUrl = iconImageUrl;
            }

            public boolean shouldSwapMargins() {
                return swapMargins;
            }

            public NativeContentAd getContentAd() {
                return contentAd;
            }

            public NativeAppInstallAd getAppInstallAd() {
                return appInstallAd;
            }

            public Double getStarRating() {
                return starRating;
            }

            public void setStarRating(Double starRating) {
                this.starRating = starRating;
            }

            public String getAdvertiser() {
                return advertiser;
            }

            public void setAdvertiser(String advertiser) {
                this.advertiser = advertiser;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStore() {
                return store;
            }

            public void setStore(String store) {
                this.store = store;
            }
        }
    }
}
