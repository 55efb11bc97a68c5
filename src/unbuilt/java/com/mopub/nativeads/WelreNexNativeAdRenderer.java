/*
 * Renders a WelreNex native ad into a layout built from a WelreNexMoPubViewBinder, taking one of
 * two paths on each render. createAdView inflates the binder's layout as the single child of a
 * FrameLayout that carries ID_WRAPPING_FRAME, and the static insert and remove helpers act only on
 * a view carrying that id. renderAdView first removes any InMobi primary view. When the ad has
 * Google native data, it wraps the layout in a NativeAppInstallAdView or NativeContentAdView and
 * fills it through a NativeViewHolder; otherwise it fills views from WelreNexAdData through a
 * VideoViewHolder and may add an InMobi primary view behind the layout. Holders are cached per
 * root view and rebuilt when the cached kind does not match the path taken.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.welrenex.android.ads.WelreNexAdData;
import com.inmobi.ads.InMobiNative;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The only fields are the binder and the holder cache, so a single instance can render many
 * recycled views.
 */
public class WelreNexNativeAdRenderer implements MoPubAdRenderer<WelreNexNative.WelreNexNativeAd> {

    public static final String TAG = "WelreNexNativeAdRenderer";

    /**
     * The helpers below find the wrapper and the views they inject only by these ids, so no id in
     * the inflated layout may reuse them.
     */
    public static final int ID_WRAPPING_FRAME = 1001;
    public static final int ID_GOOGLE_NATIVE_VIEW = 1002;
    public static final int ID_INMOBI_PRIMARY_VIEW = 1003;

    /**
     * Keys into the static binder's extras map for optional views the base ViewBinder has no field
     * for; a missing key leaves the matching holder field null.
     */
    public static final String VIEW_BINDER_KEY_STAR_RATING = "key_star_rating";
    public static final String VIEW_BINDER_KEY_ADVERTISER = "key_advertiser";
    public static final String VIEW_BINDER_KEY_STORE = "key_store";
    public static final String VIEW_BINDER_KEY_PRICE = "key_price";
    public static final String VIEW_BINDER_KEY_AD_CHOICES_ICON_CONTAINER = "ad_choices_container";

    /**
     * Values are either a NativeViewHolder or a VideoViewHolder, depending on which path last
     * rendered that root view. Weak keys let recycled views be collected without explicit removal.
     */
    public final WeakHashMap<View, Object> mViewHolderMap;
    /**
     * Supplies the static ViewBinder (layout id, child ids, extras) and the id of the container
     * that video ads attach to.
     */
    public final WelreNexMoPubViewBinder mViewBinder;

    public WelreNexNativeAdRenderer(WelreNexMoPubViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<>();
    }

    @Override
    public View createAdView(final Context context, final ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params. The inflated layout
        // becomes child 0 of the wrapper, and the Google and InMobi helpers rely on that when they
        // call getChildAt(0).
        final View adView = LayoutInflater.from(context).inflate(
                mViewBinder.staticViewBinder.layoutId, parent, false);
        final FrameLayout wrapper = new FrameLayout(context);
        // Without this id every insert and remove helper does nothing or only logs, so the ad
        // would be rendered without Google or InMobi wrapping.
        wrapper.setId(ID_WRAPPING_FRAME);
        wrapper.addView(adView);
        return wrapper;
    }

    /**
     * Views for the Google path, resolved once per root view; any field may be null when its id is
     * not in the layout or in the extras.
     */
    private static class NativeViewHolder {
        /**
         * Returned for every failed cast. It is one shared instance with all fields null,
         * including rootView.
         */
        public static final NativeViewHolder EMPTY_HOLDER = new NativeViewHolder();

        public TextView titleView;
        public TextView textView;
        public TextView callToActionView;
        public TextView starRatingView;
        public TextView advertiserView;
        public TextView storeView;
        public TextView priceView;

        public ImageView mainImageView;
        public ImageView iconImageView;
        public ImageView privacyIconView;
        public FrameLayout adChoicesContainer;
        public View rootView;

        public NativeViewHolder() {
        }

        /**
         * Resolves the standard ids and then each optional extras id. A view whose type does not
         * match its field throws ClassCastException, which returns EMPTY_HOLDER, so one wrong id
         * blanks every field, not just that one.
         */
        public static NativeViewHolder fromViewBinder(final View view, final ViewBinder viewBinder) {
            final NativeViewHolder nativeViewHolder = new NativeViewHolder();
            nativeViewHolder.rootView = view;

            try {
                nativeViewHolder.titleView = (TextView) view.findViewById(viewBinder.titleId);
                nativeViewHolder.textView = (TextView) view.findViewById(viewBinder.textId);
                nativeViewHolder.callToActionView = (TextView) view.findViewById(viewBinder.callToActionId);
                nativeViewHolder.mainImageView = (ImageView) view.findViewById(viewBinder.mainImageId);
                nativeViewHolder.iconImageView = (ImageView) view.findViewById(viewBinder.iconImageId);
                nativeViewHolder.privacyIconView = (ImageView) view.findViewById(viewBinder.privacyInformationIconImageId);


                // extras is dereferenced without a null check, so the binder must provide a map,
                // though it may be empty.
                Map<String, Integer> extras = viewBinder.extras;
                Integer starRatingId = extras.get(VIEW_BINDER_KEY_STAR_RATING);
                if (starRatingId != null) {
                    nativeViewHolder.starRatingView = (TextView) view.findViewById(starRatingId);
                }

                Integer advertiserId = extras.get(VIEW_BINDER_KEY_ADVERTISER);
                if (advertiserId != null) {
                    nativeViewHolder.advertiserView = (TextView) view.findViewById(advertiserId);
                }

                Integer storeId = extras.get(VIEW_BINDER_KEY_STORE);
                if (storeId != null) {
                    nativeViewHolder.storeView = (TextView) view.findViewById(storeId);
                }

                Integer priceId = extras.get(VIEW_BINDER_KEY_PRICE);
                if (priceId != null) {
                    nativeViewHolder.priceView = (TextView) view.findViewById(priceId);
                }

                // The container must be a FrameLayout, because the populate methods put a fresh
                // AdChoicesView into it.
                final Integer adChoicesIconContainer = extras.get(VIEW_BINDER_KEY_AD_CHOICES_ICON_CONTAINER);
                if (adChoicesIconContainer != null) {
                    nativeViewHolder.adChoicesContainer = (FrameLayout) view.findViewById(adChoicesIconContainer);
                }

                return nativeViewHolder;
            } catch (final ClassCastException exception) {
                MoPubLog.w("Could not cast from id in ViewBinder to expected View type", exception);
                return EMPTY_HOLDER;
            }
        }
    }

    /**
     * Pairs MoPub's StaticNativeViewHolder with the ViewGroup that video ads are attached to.
     */
    static class VideoViewHolder {
        public final StaticNativeViewHolder mainHolder;
        public final ViewGroup mainVideoHolder;

        public VideoViewHolder(StaticNativeViewHolder mainHolder, ViewGroup mainVideoHolder) {
            this.mainHolder = mainHolder;
            this.mainVideoHolder = mainVideoHolder;
        }

        /**
         * Both parts come from the same root view. The video container is looked up by
         * mainVideoHolderID and is null if the layout lacks it, in which case video ads fall back
         * to the main image.
         */
        public static VideoViewHolder createFromView(View view, WelreNexMoPubViewBinder viewBinder) {

            StaticNativeViewHolder mainViewHolder = StaticNativeViewHolder.fromViewBinder(view, viewBinder.staticViewBinder);
            ViewGroup mainVideoViewHolder = (ViewGroup) view.findViewById(viewBinder.mainVideoHolderID);
            return new VideoViewHolder(mainViewHolder, mainVideoViewHolder);
        }

        public static StaticNativeViewHolder getMainHolder(VideoViewHolder videoViewHolder) {
            return videoViewHolder.mainHolder;
        }

        public static ViewGroup getMainVideoHolder(VideoViewHolder videoViewHolder) {
            return videoViewHolder.mainVideoHolder;
        }
    }


    /**
     * Fills the static views from the loaded WelreNexAdData. Only the call-to-action view gets a
     * click listener, and the privacy icon gets the ad's privacy click URL with no image URL.
     */
    private void populateWelreNexView(final VideoViewHolder videoViewHolder, final WelreNexNative.WelreNexNativeAd welrenexNativeAd) {
        final WelreNexAdData adData = welrenexNativeAd.getiQzoneNativeAd().getLoadedAd().getAdData();

        NativeRendererHelper.addTextView(VideoViewHolder.getMainHolder(videoViewHolder).titleView, adData.getTitle());
        NativeRendererHelper.addTextView(VideoViewHolder.getMainHolder(videoViewHolder).textView, adData.getText());

        // The null check is needed because the listener is set directly on the view, unlike the
        // helper calls above.
        if (VideoViewHolder.getMainHolder(videoViewHolder).callToActionView != null) {
            NativeRendererHelper.addTextView(VideoViewHolder.getMainHolder(videoViewHolder).callToActionView, adData.getCallToAction());
            VideoViewHolder.getMainHolder(videoViewHolder).callToActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad's own click action runs first, and the click is then reported through
                    // notifyAdClicked.
                    adData.getClickAction().run();
                    welrenexNativeAd.notifyAdClicked();
                }
            });
        }


        NativeRendererHelper.addPrivacyInformationIcon(VideoViewHolder.getMainHolder(videoViewHolder).privacyInformationIconImageView, null, adData.getPrivacyClickUrl());


        // The icon view is optional, so it is loaded only when the layout has one.
        if (VideoViewHolder.getMainHolder(videoViewHolder).iconImageView != null) {
            NativeImageHelper.loadImageView(adData.getIconImageUrl(), VideoViewHolder.getMainHolder(videoViewHolder).iconImageView);
        }

        String videoState = "isVideo = " + adData.isVideo();

        // Video ads are attached to the video holder; otherwise the main image is shown
        if (adData.isVideo() && VideoViewHolder.getMainVideoHolder(videoViewHolder) != null) {
            // For example, if isVideo is true and the layout has a video container, the ad
            // attaches itself there and the main image is not loaded.
            welrenexNativeAd.attachAdView(VideoViewHolder.getMainVideoHolder(videoViewHolder));
        } else {
            // This runs for non-video ads and for video ads whose layout has no video container.
            if (VideoViewHolder.getMainHolder(videoViewHolder).mainImageView != null) {
                NativeImageHelper.loadImageView(adData.getMainImageUrl(), VideoViewHolder.getMainHolder(videoViewHolder).mainImageView);
            }
        }


    }

    /**
     * Each asset view is filled and then registered with the app-install view so it knows which
     * child is the headline, body, icon and so on. setNativeAd runs last, after every asset view
     * has been registered.
     */
    private void populateAppInstallView(final WelreNexNative.WelreNexNativeAd welrenexNativeAd, final NativeViewHolder nativeViewHolder, final NativeAppInstallAdView adView) {
        final WelreNexNative.WelreNexNativeAd.NativeAdData nativeAdData = welrenexNativeAd.getAdMobNativeAd();

        NativeRendererHelper.addTextView(nativeViewHolder.titleView, nativeAdData.getTitle());
        adView.setHeadlineView(nativeViewHolder.titleView);

        NativeRendererHelper.addTextView(nativeViewHolder.textView, nativeAdData.getText());
        adView.setBodyView(nativeViewHolder.textView);

        NativeRendererHelper.addTextView(nativeViewHolder.callToActionView, nativeAdData.getCallToAction());
        adView.setCallToActionView(nativeViewHolder.callToActionView);

        NativeImageHelper.loadImageView(nativeAdData.getMainImageUrl(), nativeViewHolder.mainImageView);
        adView.setImageView(nativeViewHolder.mainImageView);

        NativeImageHelper.loadImageView(nativeAdData.getIconImageUrl(), nativeViewHolder.iconImageView);
        adView.setIconView(nativeViewHolder.iconImageView);

        // For example, a rating of 4.46 becomes "4.5/5 Stars" (with a comma decimal in some
        // default locales). When there is no rating, the view is given null and is not registered
        // as the star-rating view.
        if (nativeAdData.getStarRating() != null) {
            NativeRendererHelper.addTextView(nativeViewHolder.starRatingView, String.format(Locale.getDefault(),
                    "%.1f/5 Stars", nativeAdData.getStarRating()));
            adView.setStarRatingView(nativeViewHolder.starRatingView);
        } else {
            NativeRendererHelper.addTextView(nativeViewHolder.starRatingView, null);
        }

        // Price and store follow the same rule as the rating: they are registered only when
        // present, and otherwise the view is given null.
        if (nativeAdData.getPrice() != null) {
            NativeRendererHelper.addTextView(nativeViewHolder.priceView, nativeAdData.getPrice());
            adView.setPriceView(nativeViewHolder.priceView);
        } else {
            NativeRendererHelper.addTextView(nativeViewHolder.priceView, null);
        }

        if (nativeAdData.getStore() != null) {
            NativeRendererHelper.addTextView(nativeViewHolder.storeView, nativeAdData.getStore());
            adView.setStoreView(nativeViewHolder.storeView);
        } else {
            NativeRendererHelper.addTextView(nativeViewHolder.storeView, null);
        }

        // No privacy image or click URL is passed on this path; disclosure comes from the
        // AdChoicesView added below.
        NativeRendererHelper.addPrivacyInformationIcon(
                nativeViewHolder.privacyIconView,
                null,
                null);

        // removeAllViews drops the icon left by an earlier render of a recycled view before the
        // new AdChoicesView goes in, so icons never stack.
        if (nativeViewHolder.adChoicesContainer != null) {
            final AdChoicesView adChoicesView = new AdChoicesView(adView.getContext());
            nativeViewHolder.adChoicesContainer.removeAllViews();
            nativeViewHolder.adChoicesContainer.addView(adChoicesView);
            adView.setAdChoicesView(adChoicesView);
        }

        adView.setNativeAd(nativeAdData.getAppInstallAd());
    }

    /**
     * Works like populateAppInstallView, but the icon is registered as the logo view and an
     * advertiser line takes the place of rating, price and store. When there is no advertiser,
     * that view is neither cleared nor registered.
     */
    private void populateContentView(final WelreNexNative.WelreNexNativeAd welrenexNativeAd, final NativeViewHolder nativeViewHolder, final NativeContentAdView adView) {
        final WelreNexNative.WelreNexNativeAd.NativeAdData nativeAdData = welrenexNativeAd.getAdMobNativeAd();

        NativeRendererHelper.addTextView(nativeViewHolder.titleView, nativeAdData.getTitle());
        adView.setHeadlineView(nativeViewHolder.titleView);

        NativeRendererHelper.addTextView(nativeViewHolder.textView, nativeAdData.getText());
        adView.setBodyView(nativeViewHolder.textView);

        NativeRendererHelper.addTextView(nativeViewHolder.callToActionView, nativeAdData.getCallToAction());
        adView.setCallToActionView(nativeViewHolder.callToActionView);

        NativeImageHelper.loadImageView(nativeAdData.getMainImageUrl(), nativeViewHolder.mainImageView);
        adView.setImageView(nativeViewHolder.mainImageView);

        NativeImageHelper.loadImageView(nativeAdData.getIconImageUrl(), nativeViewHolder.iconImageView);
        adView.setLogoView(nativeViewHolder.iconImageView);

        if (nativeAdData.getAdvertiser() != null) {
            NativeRendererHelper.addTextView(nativeViewHolder.advertiserView, nativeAdData.getAdvertiser());
            adView.setAdvertiserView(nativeViewHolder.advertiserView);
        }

        if (nativeViewHolder.adChoicesContainer != null) {
            final AdChoicesView adChoicesView = new AdChoicesView(adView.getContext());
            nativeViewHolder.adChoicesContainer.removeAllViews();
            nativeViewHolder.adChoicesContainer.addView(adChoicesView);
            adView.setAdChoicesView(adChoicesView);
        }

        NativeRendererHelper.addPrivacyInformationIcon(
                nativeViewHolder.privacyIconView,
                null,
                null);

        adView.setNativeAd(nativeAdData.getContentAd());
    }

    /**
     * Does nothing when the static holder has no main view.
     */
    private void setMainVisibility(VideoViewHolder videoViewHolder, int visibility) {
        if (VideoViewHolder.getMainHolder(videoViewHolder).mainView != null) {
            VideoViewHolder.getMainHolder(videoViewHolder).mainView.setVisibility(visibility);
        }
    }

    /**
     * The order matters. The InMobi view is removed first so that child 0 of the wrapper is again
     * the layout or an earlier NativeAdView. A cached holder is reused only when its kind matches
     * the path this ad takes.
     */
    @Override
    public void renderAdView(final View view, final WelreNexNative.WelreNexNativeAd welrenexNativeAd) {
        // This runs before either path, including the Google one.
        welrenexNativeAd.getiQzoneNativeAd().prepareForRender();
        final Object holder = mViewHolderMap.get(view);
        removeInMobiAdView(view);

        WelreNexNative.WelreNexNativeAd.NativeAdData nativeAdData = welrenexNativeAd.getAdMobNativeAd();
        if (nativeAdData != null) {
            final NativeViewHolder nativeViewHolder;
            // A new holder is built when nothing is cached or when the cache holds a
            // VideoViewHolder from a WelreNex render of this view.
            if (holder == null || (holder != null && (holder instanceof VideoViewHolder))) {
                nativeViewHolder = NativeViewHolder.fromViewBinder(view, mViewBinder.staticViewBinder);
                mViewHolderMap.put(view, nativeViewHolder);
            } else {
                nativeViewHolder = (NativeViewHolder) holder;
            }

            // A NativeAdView from an earlier render is unwrapped first. Without this, the new
            // NativeAdView would take the old one as child 0 and the wrappers would nest.
            removeGoogleNativeAdView(view, nativeAdData.shouldSwapMargins());
            NativeAdView adView = null;

            if (nativeAdData.isNativeAppInstallAd()) {
                adView = new NativeAppInstallAdView(view.getContext());
                populateAppInstallView(welrenexNativeAd, nativeViewHolder, (NativeAppInstallAdView) adView);
            } else if (nativeAdData.isNativeContentAd()) {
                adView = new NativeContentAdView(view.getContext());
                populateContentView(welrenexNativeAd, nativeViewHolder, (NativeContentAdView) adView);
            }

            // When the ad is neither app-install nor content, the layout stays unwrapped and only
            // a warning is logged, though the holder is already cached.
            if (adView != null) {
                insertGoogleNativeAdView(adView, view, nativeAdData.shouldSwapMargins());
            } else {
                Log.w(TAG, "Couldn't add Google native ad view. NativeAdView is null.");
            }

            // The Google path returns here, so extras, onViewsRendered, InMobi and visibility
            // never run for it.
            return;
        }

        VideoViewHolder videoViewHolder;
        // Mirrors the Google branch: a holder cached by a Google render of this view is replaced
        // by a VideoViewHolder.
        if (holder == null || (holder != null && (holder instanceof NativeViewHolder))) {
            videoViewHolder = VideoViewHolder.createFromView(view, mViewBinder);
            mViewHolderMap.put(view, videoViewHolder);
        } else {
            videoViewHolder = (VideoViewHolder) holder;
        }

        populateWelreNexView(videoViewHolder, welrenexNativeAd);
        // The main view is updated with the binder's extra view ids and the ad's extras.
        NativeRendererHelper.updateExtras(VideoViewHolder.getMainHolder(videoViewHolder).mainView, mViewBinder.staticViewBinder.extras, welrenexNativeAd.getExtras());
        // This is called only after the views have been filled.
        welrenexNativeAd.getiQzoneNativeAd().onViewsRendered();
        final InMobiNative inMobiNative = welrenexNativeAd.getInMobiNative();
        // The InMobi view is inserted after populating, so it goes behind the already filled
        // layout.
        if (inMobiNative != null) {
            insertInMobiNativeAdView(inMobiNative, view);
        }

        setMainVisibility(videoViewHolder, View.VISIBLE);
    }

    @Override
    public boolean supports(final BaseNativeAd nativeAd) {
        MoPubLog.v("supports " + nativeAd);
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof WelreNexNative.WelreNexNativeAd;
    }

    /**
     * Layers the InMobi primary view underneath the ad layout. The layout is removed, the primary
     * view is added, and the layout is re-added after it, so the layout is drawn on top. The call
     * does nothing when the view is not the wrapper.
     */
    public static void insertInMobiNativeAdView(InMobiNative nativeAd, View view) {
        if (view instanceof FrameLayout && view.getId() == ID_WRAPPING_FRAME) {
            final FrameLayout parent = (FrameLayout) view;

            // The wrapper is passed both as the view and as the parent; the width argument is
            // passed as is.
            final View primaryView = nativeAd.getPrimaryViewOfWidth(view.getContext(), view, parent, 100);
            // Tagging the view lets removeInMobiAdView find it on the next render.
            primaryView.setId(ID_INMOBI_PRIMARY_VIEW);

            final View original = parent.getChildAt(0);
            primaryView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The InMobi primary view sits behind the original ad layout
            parent.removeView(original);
            parent.addView(primaryView);
            parent.addView(original);
            parent.bringChildToFront(original);

        }
    }

    /**
     * Undoes insertInMobiNativeAdView by id; the first match in the wrapper's subtree is removed.
     */
    public static void removeInMobiAdView(View view) {
        if (view instanceof FrameLayout && view.getId() == ID_WRAPPING_FRAME) {
            final View primaryView = view.findViewById(ID_INMOBI_PRIMARY_VIEW);
            if (primaryView != null) {
                ((ViewGroup) view).removeView(primaryView);
            }
        }
    }

    /**
     * Moves child 0 of the wrapper into the NativeAdView and adds that to the wrapper, giving
     * wrapper, then NativeAdView, then layout. With swapMargins the layout's margins move to the
     * NativeAdView and its own are zeroed; for example, a 16px left margin ends up on the
     * NativeAdView, with 0 on the layout.
     */
    public static void insertGoogleNativeAdView(NativeAdView nativeAdView, View view, boolean swapMargins) {
        if (view instanceof FrameLayout && view.getId() == ID_WRAPPING_FRAME) {
            nativeAdView.setId(ID_GOOGLE_NATIVE_VIEW);
            final FrameLayout parent = (FrameLayout) view;

            final View original = parent.getChildAt(0);
            if (swapMargins) {
                final FrameLayout.LayoutParams nativeAdParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

                // The cast holds because the layout was a child of the FrameLayout wrapper. The
                // same params object stays with the layout when it is re-added below, so the
                // zeroed margins carry over.
                final FrameLayout.LayoutParams originalParams = (FrameLayout.LayoutParams) original.getLayoutParams();
                nativeAdParams.setMargins(originalParams.leftMargin, originalParams.topMargin, originalParams.rightMargin, originalParams.bottomMargin);
                nativeAdView.setLayoutParams(nativeAdParams);
                originalParams.setMargins(0, 0, 0, 0);
            } else {
                nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            parent.removeView(original);
            nativeAdView.addView(original);
            parent.addView(nativeAdView);
        } else {
            Log.w(TAG, "Couldn't add Google native ad view. Wrapping view not found.");
        }
    }

    /**
     * Reverses insertGoogleNativeAdView by putting the layout back into the wrapper at the index
     * the NativeAdView held. Margins are copied back to the layout only when swapMargins is true
     * here; otherwise the layout keeps whatever margins it has inside the NativeAdView.
     */
    public static void removeGoogleNativeAdView(View view, boolean swapMargins) {
        if (view instanceof FrameLayout && view.getId() == ID_WRAPPING_FRAME) {
            final View nativeAdView = view.findViewById(ID_GOOGLE_NATIVE_VIEW);

            if (nativeAdView != null) {
                final ViewGroup parent = (ViewGroup) view;
                // The index is read before removal, so the layout returns to the same slot among
                // the wrapper's children.
                final int adViewIndex = parent.indexOfChild(nativeAdView);

                parent.removeView(nativeAdView);

                // The cast relies on the view with this id being the NativeAdView set by
                // insertGoogleNativeAdView.
                final ViewGroup nativeAdViewGroup = (ViewGroup) nativeAdView;
                final View original = nativeAdViewGroup.getChildAt(0);
                // A NativeAdView with no children is simply discarded.
                if (original != null) {
                    if (swapMargins) {
                        final FrameLayout.LayoutParams originalParams = (FrameLayout.LayoutParams) original.getLayoutParams();
                        final FrameLayout.LayoutParams nativeAdParams = (FrameLayout.LayoutParams) nativeAdView.getLayoutParams();
                        originalParams.setMargins(nativeAdParams.leftMargin, nativeAdParams.topMargin, nativeAdParams.rightMargin, nativeAdParams.bottomMargin);
                    }

                    nativeAdViewGroup.removeView(original);
                    parent.addView(original, adViewIndex);
                }

            }

        }
    }

}
