package com.amazon.aps_inmobi_adapter;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdFormatUtils;
import com.amazon.aps.ads.ApsAdUtils;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.bidder.adapter.ApsBidderAdViewAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderInterstitialAdAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderRewardedAdAdapter;
import com.amazon.aps.bidder.listeners.ApsBidderSDKInitializationListener;
import com.amazon.aps.bidder.status.ApsBidderSDKInitializationStatus;
import com.amazon.aps.shared.APSAnalytics;
import com.amazon.aps.shared.ApsMetrics;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.aps.shared.util.APSSharedUtil;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.DtbCommonUtils;
import com.amazon.device.ads.DtbDeviceData;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An Adapter class to fetch Display/Interstitial ad demand from InMobi
 */
public class ApsInMobiAdapter extends ApsBidderAdapter implements ApsBidderAdViewAdapter, ApsBidderInterstitialAdAdapter,
        ApsBidderRewardedAdAdapter, ApsInMobiAdapterConstant {

    private static final String LOGTAG = "ApsInMobiAdapter";

    private InMobiInterstitial inMobiInterstitialAd;

    private InMobiBanner inMobiDisplayAdView;

    private static String inMobiSDkVersion;

    Map<String, String> extras = new HashMap<>(2);

    private static ConcurrentHashMap<String, Object> bidderParams = new ConcurrentHashMap<>();

    private static final AtomicBoolean isSDKClassAvailable = new AtomicBoolean();
    private static final AtomicBoolean isSDKVersionValid = new AtomicBoolean();

    ApsBidderSDKInitializationStatus initializationStatus;


    public ApsInMobiAdapter() {
        // The availability flags are static, so only the first constructed adapter runs the
        // checks. A flag that ended up false is checked again by the next constructor, because
        // it is set to true only once the class is found.
        boolean isClassFound = checkInMobiSDKClassAvailability();
        if (isClassFound && isSDKClassAvailable.compareAndSet(false, true)) {
            // The version is checked only in the constructor call whose class check moved the flag
            // from false to true. Once a later constructor finds the class flag already true, it
            // never re-runs the version check.
            if (isSDKVersionValid.compareAndSet(false, checkInMobiSDKVersion())) {
                ApsLog.d(LOGTAG, "InMobi SDK is available and version is valid");
            }
        }
    }

    private boolean checkInMobiSDKClassAvailability() {
        // The class is looked up by name before any InMobiSdk call. Without this check, an app
        // missing the InMobi library would fail here with a class-loading error rather than
        // returning false.
        boolean isClassFound = APSSharedUtil.isClassExistInPackage("com.inmobi.sdk.InMobiSdk");
        ApsMetrics.customEvent("InMobi_SDK_CLASS_CHECK", String.valueOf(isClassFound), null);
        return isClassFound;
    }


    /**
     * This methods validate the InMobi SDk version.
     *
     * @return true or false based on valid version.
     */
    private boolean checkInMobiSDKVersion() {
        try {
            // This static field is also returned by getBidderSDKVersion. It stays null until the
            // version check runs.
            inMobiSDkVersion = InMobiSdk.getVersion();
            if (DtbCommonUtils.isNullOrEmpty(inMobiSDkVersion)) {
                ApsLog.e(LOGTAG, "InMobi SDK version is null or empty");
                return false;
            }

            // Check if the current version is greater than the minimum required version
            boolean isVersionValid = compareVersions(inMobiSDkVersion, "10.8") > 0;

            if (!isVersionValid) {
                String versionErrorMsg = "InMobi SDK version " + inMobiSDkVersion + " , is not greater than required version " + "10.8";
                ApsLog.d(LOGTAG, versionErrorMsg);
                APSAnalytics.logEvent(APSEventSeverity.ERROR, APSEventType.EXCEPTION, "SDKB : " + versionErrorMsg);
            }
            return isVersionValid;
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.ERROR, APSEventType.EXCEPTION, "Error checking InMobi SDK version", e);
        }

        return false;
    }

    /**
     * Compares two version strings.
     *
     * @param currentVersion The version string of the current SDK.
     * @param requiredVersion The minimum required version string.
     * @return an integer less than, equal to, or greater than zero if the current version is
     * considered less than, equal to, or greater than the required version.
     */
    private int compareVersions(String currentVersion, String requiredVersion) {
        // This is a reference comparison, not equals(). Only the identical String instance takes
        // this shortcut, and it returns 1, not 0.
        if (currentVersion == requiredVersion) {
            return 1;
        }

        String[] currentParts = currentVersion.split("\\.");
        String[] requiredParts = requiredVersion.split("\\.");

        // The shorter version is padded with zeros, so "11" compared with "10.8" is 11 against 10,
        // giving a positive result.
        int maxLength = Math.max(currentParts.length, requiredParts.length);
        for (int i = 0; i < maxLength; i++) {
            int currentPart = i < currentParts.length ? parseVersionPart(currentParts[i]) : 0;
            int requiredPart = i < requiredParts.length ? parseVersionPart(requiredParts[i]) : 0;
            if (currentPart != requiredPart) {
                // The first part that differs decides the result. Later parts are never read.
                return Integer.compare(currentPart, requiredPart);
            }
        }
        return 0;
    }

    /**
     * Parses an integer part of the version string. Non-digit characters are ignored; if no digits
     * remain, returns 0.
     *
     * @param versionPart The part of the version string to parse.
     * @return the integer value of the version part, or 0 if it has no digits.
     */
    private int parseVersionPart(String versionPart) {
        // Letters and suffixes are dropped before parsing. For example, "3-beta2" becomes 32. A
        // run of digits too long for an int makes parseInt throw.
        String digits = versionPart.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(digits);
    }

    private void init(final Context context, final String accountId, final ApsBidderSDKInitializationListener listener) {
        InMobiSdk.init(context, accountId, null, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                // A null error means success. The status field and the listener are always updated
                // together, so the field mirrors what the listener was told.
                if (error == null) {
                    initializationStatus = ApsBidderSDKInitializationStatus.SUCCESS;
                    listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.SUCCESS, null);
                }else {
                    initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
                    listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, error.getMessage());
                }
            }
        });
    }

    @Override
    public void initialize(final Context context, final ApsBidderSDKInitializationListener listener) {

        // When InMobi is unavailable, the listener is never called and initializationStatus keeps
        // its current value.
        if (!isInMobiSDKAvailable()) {
            String errorInitiliseMsg = "Invalid InMobi integration";
            ApsLog.d(LOGTAG, errorInitiliseMsg);
            return;
        }

        // The params are checked before the account id is read, so the getAccountId call below
        // cannot run on a null instance.
        if (getApsBidderAdapterParam() == null) {
            String initalizeErrorMsg= "Null instance of ApsBidderAdapterParam";
            ApsLog.e(LOGTAG, initalizeErrorMsg);
            initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
            listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, initalizeErrorMsg);
            return;
        }

        final String finalAccountId = getApsBidderAdapterParam().getAccountId();
        if (DtbCommonUtils.isNullOrEmpty(finalAccountId)) {
            String initalizeErrorMsg= "Null Account Id";
            ApsLog.e(LOGTAG, "Null Account ID ");
            initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
            listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, initalizeErrorMsg);
            return;
        }

        if (context == null) {
            String initalizeErrorMsg= "Null context";
            ApsLog.e(LOGTAG, "Null context ");
            initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
            listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, initalizeErrorMsg);
            return;
        }

        try {
            // DEBUG log level in testing mode, ERROR otherwise
            InMobiSdk.LogLevel logLevel = Aps.isTestingMode() ? InMobiSdk.LogLevel.DEBUG : InMobiSdk.LogLevel.ERROR;
            InMobiSdk.setLogLevel(logLevel);

            // InMobiSdk.init runs on the UI thread. InitializationCallback only logs that the task
            // ran; the real outcome reaches the listener from inside init.
            ApsAsyncUtil.getInstance().runOnUiThreadAndAsyncCallback(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    init(context, finalAccountId, listener);
                    return null;
                }
            }, new InitializationCallback());

        } catch (Exception e) {
            // Only exceptions thrown while setting the log level or scheduling the task are caught
            // here. Failures during init are reported through its own listener.
            String initalizeErrorMsg= "Exception";
            initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
            listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, initalizeErrorMsg);
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
        }
    }

    /**
     * Logs the status of the asynchronous InMobi initialization.
     *
     * @param result status of ApsAsyncUtil execution.
     * @param value result value of the initialization task.
     */
    public static void onInitResult(ApsResult result, Object value) {
        ApsLog.d(LOGTAG, "Initialization Status :" + result.toString());
    }

    /**
     * Sets extras for InMobi ad view requests.
     */
    private Map<String, String> getExtras() {
        // The same map is reused for every request, so these two entries are overwritten each time
        // rather than accumulating.
        extras.put("tp", "c_a9");
        extras.put("tp-ver", "1.0.0");
        return extras;
    }

    /**
     * Fetching InMobi bidding token and putting it to bidder param map which can be later send to InMobi SDK
     * to fetch demand.
     *
     * @return Map<String, Object> dtbCustomParams
     */
    @Override
    public Map<String, Object> getSignal() {
        // The token request runs asynchronously, so the map returned by this call holds only a
        // token from an earlier call, or none on the first call.
        ApsAsyncUtil.getInstance().runAsyncAndCallback(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return processToken();
            }
        }, new TokenSignalCallback());

        // bidderParams is static and shared by all adapter instances. Returning a copy keeps later
        // token updates out of the map the caller already holds.
        bidderParams.put("bidderName", "InMobi");
        return new HashMap<>(bidderParams);
    }

    /**
     * InMobi token callback
     *
     * @param result status of ApsAsyncUtil execution.
     * @param token InMobi bidding token.
     */
    public static void onTokenResult(ApsResult result, String token) {
        // An empty or failed token leaves any earlier token in the map unchanged.
        if (result == ApsResult.SUCCESS && !DtbCommonUtils.isNullOrEmpty(token)) {
            bidderParams.put("token", token);
            ApsMetrics.customEvent("INMOBI_GET_TOKEN", "SUCCESS", null);
        } else {
            ApsMetrics.customEvent("INMOBI_GET_TOKEN", "FAILURE", null);
        }
    }

    /**
     * Processing InMobi bidder token. If the process is successful, returns the token in string format
     * else returns empty.
     *
     * @return processToken in string format
     */
    public String processToken() {
        String token = null;

        // This path returns null, while the two paths below return an empty string. onTokenResult
        // treats null and empty alike.
        if (!isInMobiSDKAvailable()) {
            String tokenErrorMsg = "Invalid InMobi integration";
            ApsLog.d(LOGTAG, tokenErrorMsg);
            return token;
        }

        if (!InMobiSdk.isSDKInitialized()) {
            String sdkNotInitializedMsg = "InMobi SDK not Initialized";
            ApsLog.e(LOGTAG, sdkNotInitializedMsg);
            return "";
        }

        try {
            token = InMobiSdk.getToken(getExtras(), null);
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            return "";
        }
        return token;
    }

    /**
     * Method makes InMobiInterstitial object if we have all the required parameter placement id and creative
     * present in winning ApsAd object and registered required callbacks to make an ad request.
     *
     * @param context The context of the application.
     * @param ad The bidding ad.
     * @param listener An ApsAdlistener object responsible for communicating loading success to
     *                 respective ApsInterstitialAd.
     */
    @Override
    public void fetchInterstitialAd(Context context, ApsAd ad, ApsAdListener listener) {
        // When the validation fails, the listener has already been told about the failure.
        if (!isInMobiSdkInitializedAndValidateCreative(context, ad, listener)) {
            return;
        }
        // Missing keys give an empty string from optString, which the next check rejects.
        String placementId = ad.getBridgingBidderExtra().optString("placementId");
        String creative = ad.getBridgingBidderExtra().optString("adm");

        if (DtbCommonUtils.isNullOrEmpty(placementId) || DtbCommonUtils.isNullOrEmpty(creative)) {
            String errorMsg = "Empty placement Id : " + placementId + " , or Creative";
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, errorMsg);
            listener.onAdFailedToLoad(ad);
            return;
        }
        try {
            this.inMobiInterstitialAd = new InMobiInterstitial(context,
                    Long.parseLong(placementId),
                    new ApsInMobiInterstitialListener(listener, ad));
            this.inMobiInterstitialAd.setExtras(getExtras());
            // The creative is encoded with the platform default charset.
            this.inMobiInterstitialAd.load(creative.getBytes());
            ApsMetrics.customEvent("INMOBI_INTERSTITIAL_LOAD_AD", "SUCCESS", null);
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            listener.onAdFailedToLoad(ad);
        }
    }

    /**
     * Method makes InMobiBanner object if we have all the required parameter placement id and creative
     * present in winning ApsAd object and registered required callbacks to make an ad request.
     *
     * @param context The context of the application.
     * @param ad The bidding ad.
     * @param listener An ApsAdlistener object responsible for communicating loading success to
     *                 respective ApsAdView, ApsInterstitialAd.
     */
    @Override
    public void loadAdView(Context context, ApsAd ad, ApsAdListener listener) {
        if (!isInMobiSdkInitializedAndValidateCreative(context, ad, listener)) {
            return;
        }
        String placementId = ad.getBridgingBidderExtra().optString("placementId");
        String creative = ad.getBridgingBidderExtra().optString("adm");
        if (DtbCommonUtils.isNullOrEmpty(placementId) || DtbCommonUtils.isNullOrEmpty(creative)) {
            String errorMsg = "Empty placement Id : " + placementId + " , or Creative";
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, errorMsg);
            listener.onAdFailedToLoad(ad);
            return;
        }

        try {
            String scalingFactorString = DtbDeviceData.getDeviceDataInstance().getParamsJson().optString("scalingFactor");
            // The size is in format units multiplied by the device scaling factor. For example, a
            // width of 320 with factor 2.75 gives 880. A missing factor string makes parseFloat
            // throw, and the load fails.
            int adWidthScaled = Math.round(ApsAdFormatUtils.getWidth(ad.getApsAdFormat()) * Float.parseFloat(scalingFactorString));
            int adHeightScaled = Math.round(ApsAdFormatUtils.getHeight(ad.getApsAdFormat()) * Float.parseFloat(scalingFactorString));

            inMobiDisplayAdView = new InMobiBanner(context, Long.parseLong(placementId));
            inMobiDisplayAdView.setExtras(getExtras());
            inMobiDisplayAdView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
            // Auto refresh is turned off so the banner shows only the creative that won the bid.
            inMobiDisplayAdView.setEnableAutoRefresh(false);
            inMobiDisplayAdView.setListener(new ApsInMobiBannerListener(listener, ad));
            inMobiDisplayAdView.setLayoutParams(new LinearLayout.LayoutParams(adWidthScaled, adHeightScaled));
            inMobiDisplayAdView.load(creative.getBytes());
            // Only a weak reference is handed to the ad view. This adapter keeps the strong
            // reference until cleanUp.
            ad.getAdView().setViewWeakReference(new WeakReference<>(inMobiDisplayAdView));

            ApsMetrics.customEvent("INMOBI_DISPLAY_LOAD_ADVIEW", "SUCCESS", null);
        }  catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, LOGTAG + "_exception during InMobiDisplayView creation", e);
            listener.onAdFailedToLoad(ad);
        }
    }

    /**
     * Method makes InMobiInterstitial object if we have all the required parameter placement id and
     * creative present in winning ApsAd object and registered required callbacks to make an ad request.
     *
     * @param context The context of the application.
     * @param ad The bidding ad.
     * @param listener An ApsAdlistener object responsible for communicating loading success to
     *                 respective ApsRewardedAd, ApsInterstitialAd.
     */
    @Override
    public void loadRewardedAd(Context context, ApsAd ad, ApsAdListener listener) {
        // Rewarded ads use the interstitial path, so they share the inMobiInterstitialAd field
        // with it.
        fetchInterstitialAd(context, ad ,listener);
    }

    /**
     * Method shows InMobiInterstitial if it's loaded with all the required parameter.
     *
     * @param context  The context of the application.
     * @param ad The bidding ad.
     * @param listener An ApsAdlistener object responsible for communicating ad event to
     *                 respective ApsInterstitialAd.
     */
    @Override
    public void showInterstitialAd(Context context, ApsAd ad, ApsAdListener listener) {
        try {
            // When no ready interstitial exists, only a metric is recorded and the listener is not
            // called.
            if (inMobiInterstitialAd != null && inMobiInterstitialAd.isReady()) {
                inMobiInterstitialAd.show();
                ApsMetrics.customEvent("INMOBI_INTERSTITIAL_SHOW_AD", "SUCCESS", null);
            } else {
                ApsMetrics.customEvent("INMOBI_INTERSTITIAL_SHOW_AD", "FAILURE", null);
            }
        } catch (Exception e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
            listener.onAdFailedToLoad(ad);
        }
    }

    /**
     * Method shows InMobiInterstitial if it's loaded with all the required parameter.
     * It's same method will get called to show rewarded ads.
     *
     * @param context  The context of the application.
     * @param ad The bidding ad.
     * @param listener An ApsAdlistener object responsible for communicating ad event to
     *                 respective ApsRewardedAd, ApsInterstitialAd.
     */
    @Override
    public void showRewaredAd(Context context, ApsAd ad, ApsAdListener listener) {
        showInterstitialAd(context, ad, listener);
    }

    /**
     * Checks that the InMobi SDK is available and initialized and that bridging extras are present.
     * If any of these checks fail, it reports the failure through the listener.
     *
     * @param context The context used for ad loading.
     * @param ad The bidding ad to be validated.
     * @param listener The AdListener to communicate validation results.
     * @return true if all validations pass and the InMobi SDK is initialized; false otherwise.
     */
    private boolean isInMobiSdkInitializedAndValidateCreative(Context context, ApsAd ad, ApsAdListener listener){
        if (!isInMobiSDKAvailable()) {
            String errorMsg = "Invalid InMobi integration";
            ApsLog.d(LOGTAG, errorMsg);
            listener.onAdFailedToLoad(ad);
            return false;
        }

        // The context check runs and logs first, but its result applies only after the SDK and
        // extras checks pass. A null context therefore returns false without calling
        // onAdFailedToLoad here.
        boolean contextNullStatus = !ApsAdUtils.checkNullAndLogInvalidArg(context, ad, listener);
        if (!InMobiSdk.isSDKInitialized()) {
            ApsLog.e(LOGTAG, "InMobi SDK not Initialized");
            listener.onAdFailedToLoad(ad);
            return false;
        }

        if(DtbCommonUtils.isNullOrEmpty(ad.getBridgingBidderExtra())) {
            String nullBridgingBidderExtraMsg = "Bridging extra not available";
            APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "APS-SDK-BRIDGE: " + nullBridgingBidderExtraMsg);
            listener.onAdFailedToLoad(ad);
            return false;
        }
        return contextNullStatus;
    }

    /**
     * Release resources associated with previously loaded ads.
     */
    @Override
    public void cleanUp() {
        if(inMobiDisplayAdView != null){
            // The banner is destroyed before its reference is dropped. The interstitial has no
            // destroy call and is only released.
            inMobiDisplayAdView.destroy();
            inMobiDisplayAdView = null;
        }
        this.inMobiInterstitialAd = null;
    }

    /**
     * Returns InMobi sdk version
     *
     * @return InMobi SDK version
     */
    @Override
    public String getBidderSDKVersion() {
        return inMobiSDkVersion;
    }

    /**
     * Returns adapter version.
     *
     * @return APS InMobi adapter version
     */
    @Override
    public String getAdapterSDKVersion() {
        return "1.0.0";
    }

    /**
     * Checks if the InMobi SDK is available.
     *
     * @return True if the InMobi SDK is available, otherwise false.
     */
    public boolean isInMobiSDKAvailable() {
        // Both static flags must be true. They are set only in the constructor.
        return isSDKClassAvailable.get() && isSDKVersionValid.get();
    }
}
