/*
 * Manages the user's acceptance of the terms and their GDPR consent for the ad SDKs. It decides
 * whether GDPR applies from the locale country list, limited ad tracking and an HTTPS header
 * check, then shows a TermsDialog. On acceptance it persists the decision in ConsentStorage and
 * forwards it to the consent server, MoPub, Unity and the other SDK hooks. A single instance,
 * created by init with the Application, owns a main-looper Handler that drives delayed resends:
 * server consent posts are retried at 5 s or 20 s, and MoPub grants repeat on a fixed backoff
 * table. onResume and onPause track sessions, and registered OnGDPRRespondCallback listeners are
 * told of each accept or reject.
 */
package com.lorrafen.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.internal.AdvertisingHelper;
import com.lorrafen.ads.internal.CmpGdprStatus;
import com.lorrafen.ads.internal.CmpSender;
import com.lorrafen.ads.internal.ConsentHttpClient;
import com.lorrafen.ads.internal.ConsentRequest;
import com.lorrafen.ads.internal.EbLogger;
import com.lorrafen.ads.internal.LogCategory;
import com.lorrafen.ads.internal.rx.RxSchedulers;
import com.lorrafen.ads.internal.terms.ConsentStorage;
import com.lorrafen.ads.internal.terms.TermsLogger;
import com.lorrafen.ads.internal.privacy.GdprPrivacyChecker;
import com.lorrafen.ads.internal.ui.TermsDialog;
import com.lorrafen.lifecycle.AppLifecycle;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.unity3d.ads.metadata.MetaData;

import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the main-looper handler delivers delayed messages to
 * handleMessage, and ConsentRequestCallback so ConsentHttpClient reports the server consent post
 * to onRequestSuccess or onRequestFailed.
 */
public final class TermsManager implements Handler.Callback, ConsentHttpClient.ConsentRequestCallback {

    /**
     * Delay before posting consent to the server: 5 s normally and 20 s after a failed or
     * unsuccessful attempt, as chosen by scheduleConsentSend.
     */
    private static final long SHORT_RETRY_DELAY_MS = 1000 * 5;
    private static final long LONG_RETRY_DELAY_MS = 1000 * 20;
    /**
     * A pause longer than 10 s makes the next onResume count as a new session.
     */
    private static final long SESSION_TIMEOUT_MS = 1000 * 10;

    /**
     * Message codes dispatched by handleMessage.
     */
    private static final int MSG_SEND_CONSENT = 1;
    private static final int MSG_REPEAT_MOPUB = 2;
    private static final int MSG_CHECK_MOPUB = 3;

    /**
     * Keys read in onRequestSuccess; consent counts as delivered only when "status" equals
     * "success".
     */
    private static final String KEY_STATUS = "status";
    private static final String STATUS_SUCCESS = "success";
    private static final String KEY_IAB_CONSENT = "iab_consent_string";

    /**
     * MoPub grant retry delays, indexed by mopubRetryCount; once the count reaches the array
     * length, getRetryDelay returns -1 and retries stop.
     */
    private static final int[] RETRY_DELAYS_MS = new int[]{3000, 15000};

    public interface OnGDPRAppliesListener {
        void onGDPRApplies(boolean applies);
    }

    /**
     * Volatile so that the double-checked locking in init publishes a fully constructed instance
     * to other threads.
     */
    private volatile static TermsManager instance;

    /**
     * Bound to the main looper, so every delayed resend runs on the main thread through
     * handleMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Holds the Application passed to init.
     */
    private Context context;

    private TermsDialog termsDialog;

    /**
     * Copy-on-write so notifyCallbacks can iterate while callbacks are added or removed, including
     * from inside a callback.
     */
    private CopyOnWriteArrayList<OnGDPRRespondCallback> userCallbacks;

    private ConsentStorage consentStorage;

    private boolean moPubGrantSent;
    /**
     * Starts true and is overwritten each time applyGdprResult gets a result; onTermsConsent
     * persists whatever value it holds at that moment.
     */
    private boolean gdprApplies = true;
    private TermsLogger termsLogger;
    /**
     * Atomic fields for session tracking, updated by onResume and onPause.
     */
    private AtomicInteger sessionCount;
    private AtomicLong lastPauseTime;
    private AtomicLong lastResumeTime;
    private final CmpSender cmpSender;

    /**
     * Returns null until init has run.
     */
    public static TermsManager getInstance() {
        return instance;
    }

    /**
     * Creates the singleton on the first call.
     *
     * @return initialized TermsManager
     */
    public static TermsManager init(@NonNull Application application) {
        if (instance == null) {
            synchronized (TermsManager.class) {
                if (instance == null) {
                    instance = new TermsManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * ConsentStorage must be initialized before sendConsentIfRequired, because that method reads
     * it immediately.
     */
    private TermsManager(final Context context) {
        userCallbacks = new CopyOnWriteArrayList<>();
        this.context = context;
        this.termsLogger = new TermsLogger();
        this.sessionCount = new AtomicInteger();
        this.lastPauseTime = new AtomicLong(0);
        this.lastResumeTime = new AtomicLong(0);
        this.cmpSender = new CmpSender(context);

        initConsentStorage();
        // Covers a user who accepted in an earlier launch but whose consent the server has not yet
        // confirmed.
        sendConsentIfRequired();

        // Of the lifecycle values emitted, only 101 triggers a fresh server GDPR check.
        AppLifecycle.getInstance().asObservable(true)
                .filter(integer -> isConsentTrigger(integer))
                .doOnNext(integer -> onConsentTrigger(integer))
                .subscribe();
    }

    private static boolean isConsentTrigger(Integer integer) throws Exception {
        return integer == 101;
    }

    private void onConsentTrigger(Integer integer) throws Exception {
        requestAndSendConsent();
    }

    @SuppressLint("CheckResult")
    private void requestAndSendConsent() {
        // Maps the server result to 1 when GDPR applies and 0 otherwise, then stores it through
        // sendConsentToAdMob.
        requestGdprAppliesRx()
                .map(TermsManager::booleanToInt)
                .subscribe(this::sendConsentToAdMob);
    }

    private static Integer booleanToInt(Boolean b) throws Exception {
        return b ? 1 : 0;
    }

    /**
     * Starts a new session or resumes the current one, depending on how long the app was paused.
     */
    public void onResume(){
        lastResumeTime.set(System.currentTimeMillis());
        // getAndSet(0) consumes the pause time. Paused at 1,000,000 and resumed at 1,012,000 gives
        // 12,000 > 10,000, a new session; resumed at 1,004,000 continues the session. With
        // lastPauseTime at 0 (first resume, or a resume with no onPause since), the gap is the
        // whole epoch time, so a new session starts.
        if(System.currentTimeMillis() - lastPauseTime.getAndSet(0) > SESSION_TIMEOUT_MS){
            sessionCount.incrementAndGet();
            termsLogger.onSessionStarted();
            EbLogger.debug(LogCategory.TERMS, "New Terms session started: " + sessionCount.get());
        } else {
            EbLogger.debug(LogCategory.TERMS, "Resume Terms session: " + sessionCount.get());
        }
    }

    /**
     * Records the pause time that the next onResume compares against, then stores this session's
     * length.
     */
    public void onPause(){
        lastPauseTime.set(System.currentTimeMillis());
        logSessionDuration();
    }

    private void logSessionDuration() {
        // Measured from the last onResume; if onResume never ran, lastResumeTime is 0 and the
        // value is the full epoch time.
        long sessionDuration = System.currentTimeMillis() - lastResumeTime.get();
        EbLogger.debug(LogCategory.TERMS, "Last Terms session duration: " + TimeUnit.MILLISECONDS.toSeconds(sessionDuration) + "s.");
        consentStorage.addSessionDuration(sessionDuration);
    }

    /**
     * Called on manager's init
     */
    public void sendConsentIfRequired() {
        // Nothing is sent before the user has accepted the terms.
        if (!consentStorage.isTermsConsented()) {
            return;
        }

        // When the server has already confirmed, only MoPub's state is rechecked; otherwise a post
        // is scheduled after the short delay.
        if (consentStorage.isConsentSent()) {
            EbLogger.debug(LogCategory.TERMS, "Consent is already sent");
            checkMoPubConsentState();
        } else {
            scheduleConsentSend(false);
        }
    }

    private void checkMoPubConsentState() {
        // Does nothing until the MoPub SDK is initialized.
        if (!MoPub.isSdkInitialized()){
            return;
        }
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        boolean reacquire = personalInformationManager.shouldShowConsentDialog();
        // When MoPub reports it would show its own consent dialog, consent is granted to it
        // directly.
        if (reacquire){
            EbLogger.debug(LogCategory.TERMS, "Checking MoPub reacquire flag: " + reacquire + ". Grant is " + (moPubGrantSent ? "sent" : "will be send"));
            moPubGrantSent = true;
            sendConsentToMoPub();
        }
    }

    /**
     * Every MoPub consent status change re-runs checkMoPubConsentState.
     */
    public void registerConsentStateChangeListener() {
        MoPub.getPersonalInformationManager().subscribeConsentStatusChangeListener((oldConsentStatus, newConsentStatus, canCollectPersonalInfo) -> onConsentStatusChanged(oldConsentStatus, newConsentStatus, canCollectPersonalInfo));
    }

    private void onConsentStatusChanged(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus, boolean canCollectPersonalInfo) {
        EbLogger.debug(LogCategory.TERMS, "Consent old is " + oldConsentStatus + " new consent is " + newConsentStatus + " changed " + canCollectPersonalInfo);
        checkMoPubConsentState();
    }

    private void initConsentStorage() {
        // ConsentStorage is a singleton initialized with the context; this keeps a reference to
        // it.
        ConsentStorage.init(context);
        consentStorage = ConsentStorage.getInstance();
    }

    public void dismissTermsDialog() {
        if (termsDialog != null){
            // dismissAllowingStateLoss lets the dismissal go through even after the activity has
            // saved its state.
            termsDialog.dismissAllowingStateLoss();
        }
    }

    public boolean isGDPRApplies() {
        return gdprApplies;
    }

    public TermsLogger getTermsLogger() {
        return termsLogger;
    }

    /**
     * Shows the terms dialog only after the checks below pass and an asynchronous GDPR check
     * completes.
     */
    public void showTerms(Activity activity, OnGDPRRespondCallback callback) {

        // Already consented: the callback fires at once, no dialog is shown and the callback is
        // not registered.
        if (consentStorage.isTermsConsented()) {
            EbLogger.debug(LogCategory.TERMS, "Terms is consented. Ignore showGDPR " + callback );
            if (callback != null) {
                callback.onConsentTerms();
            }
            return;
        }

        // On this and the following early returns, the callback is not registered.
        if (termsDialog != null && termsDialog.isAdded()) {
            EbLogger.error(LogCategory.TERMS, "Terms dialog is already shown. Ignore showGDPR");
            return;
        }

        if (activity == null) {
            EbLogger.error(LogCategory.TERMS, "Activity is null. Ignore showGDPR");
            return;
        }

        if (activity.isFinishing()) {
            EbLogger.error(LogCategory.TERMS, "Activity is finishing. Ignore showGDPR");
            return;
        }

        // Activity.isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            EbLogger.error(LogCategory.TERMS, "Activity is destroyed. Ignore showGDPR");
            return;
        }

        if (callback == null) {
            EbLogger.debug(LogCategory.TERMS, "Consent callback is null. Are you sure you don't need to respond on consent?");
        }
        // Registered before the asynchronous check so that it receives the later accept or reject;
        // a null callback is dropped inside addUserRespondCallback.
        addUserRespondCallback(callback);

        checkGdprAndShow(activity);
    }

    @SuppressLint("CheckResult")
    private void checkGdprAndShow(Activity activity) {
        // Advertising info leads to the GDPR decision, that decision leads to the privacy check,
        // and that check leads to the dialog; errors at any step are only printed, and no dialog
        // appears.
        AdvertisingHelper.getAdvertisingInfo(context)
                .flatMap(this::gdprAppliesForAdInfo)
                .flatMapMaybe(gdprApplies -> applyGdprResult(activity, gdprApplies))
                .subscribe(b -> showTermsFromActivity(activity, b), Throwable::printStackTrace);
    }

    private SingleSource gdprAppliesForAdInfo(AdvertisingIdClient.Info info) throws Exception {
        // Limited ad tracking yields false without any network call; otherwise the country and
        // server check in isGDPRAppliesRx decides.
        if(info.isLimitAdTrackingEnabled()){
            EbLogger.info(LogCategory.TERMS, "Limited Ad Tracking Enabled -> GDPRApplies false");
            return Single.just(false);
        } else {
            return isGDPRAppliesRx();
        }
    }

    private MaybeSource applyGdprResult(Activity activity, Boolean gdprApplies) throws Exception {
        // Stores the flag for onTermsConsent and reports it to the CMP sender. The dialog is shown
        // only if the Maybe from GdprPrivacyChecker.check emits an item.
        this.gdprApplies = gdprApplies;
        EbLogger.debug(LogCategory.TERMS, "Got GDPR applies: " + gdprApplies);
        cmpSender.sendGdprStatus(gdprApplies ? CmpGdprStatus.CMPGDPREnabled : CmpGdprStatus.CMPGDPRDisabled);
        return GdprPrivacyChecker.check(activity);
    }

    private void showTermsFromActivity(Activity activity, Boolean b) throws Exception {
        // Passes the field just set by applyGdprResult.
        showTermsDialog(activity.getFragmentManager(), gdprApplies);
    }

    private void showTermsDialog(FragmentManager fragmentManager, boolean gdprApplies) {
        // Checked again because the dialog may have been shown while the asynchronous check was
        // running.
        if (termsDialog != null && termsDialog.isAdded()) {
            EbLogger.error(LogCategory.TERMS, "Terms dialog is already shown. Ignore showGDPR");
            return;
        }

        termsDialog = new TermsDialog();
        Bundle bundle = new Bundle();
        // The dialog reads the GDPR flag under the key "GDPR_APPLIES"; existing arguments are
        // replaced rather than merged.
        bundle.putBoolean("GDPR_APPLIES", gdprApplies);
        if (termsDialog.getArguments() == null) {
            termsDialog.setArguments(bundle);
        } else {
            termsDialog.getArguments().clear();
            termsDialog.getArguments().putAll(bundle);
        }
        termsDialog.show(fragmentManager, TermsDialog.class.getSimpleName());

        // The flag lives in ConsentStorage, so the first-show event is logged once across
        // launches.
        if (!consentStorage.isFirstShowLogged()) {
            termsLogger.logTermsShown();
            consentStorage.markFirstShowLogged();
        }
    }

    /**
     * Skips every guard and sets no arguments, so this dialog gets no GDPR_APPLIES value.
     */
    public void showDebugTerms(Activity activity) {
        termsDialog = new TermsDialog();
        termsDialog.show(activity.getFragmentManager(), TermsDialog.class.getSimpleName());
    }

    public void addUserRespondCallback(OnGDPRRespondCallback callback) {
        EbLogger.debug(LogCategory.TERMS, "Add callback " + callback);
        if (callback == null) return;
        // The list allows duplicates, so a callback added twice is notified twice; remove drops
        // one occurrence.
        userCallbacks.add(callback);
    }

    public void removeUserRespondCallback(OnGDPRRespondCallback callback) {
        EbLogger.debug(LogCategory.TERMS, "Remove callback " + callback);
        if (callback == null) return;
        userCallbacks.remove(callback);
    }

    private void clearCallbacks() {
        userCallbacks.clear();
    }

    /**
     * Callbacks stay registered after they are notified.
     */
    private void notifyCallbacks(final boolean consent) {
        for (OnGDPRRespondCallback callback : userCallbacks) {
            if (callback == null) continue;
            if (consent) {
                callback.onConsentTerms();
            } else {
                callback.onRejectTerms();
            }
        }
    }

    @Deprecated
    public void notifyOnInitComplete() {
        for (OnGDPRRespondCallback callback : userCallbacks) {
        }
    }

    public boolean isTermsConsent() {
        return consentStorage.isTermsConsented();
    }

    public String getTermsConsentTimestamp() {
        // A negative stored time yields an empty string.
        long consentTime = consentStorage.getConsentTimestamp();
        if (consentTime < 0) {
            return "";
        }
        // Formatted in the default locale and time zone, with a numeric zone offset such as +0100.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        String timestamp = dateFormat.format(new Date(consentTime));
        return timestamp;
    }

    /**
     * Call order matters: the consent and the GDPR flag are persisted before the forwarding
     * methods run, because those methods read the stored flag rather than the field.
     */
    public void onTermsConsent() {
        if (consentStorage == null) {
            // Guards against a call arriving before the storage reference is set.
            initConsentStorage();
        }

        EbLogger.info(LogCategory.TERMS, "Terms is consented.");

        logSessionDuration();

        getTermsLogger().logTermsConsented();

        consentStorage.setTermsConsented(true);
        consentStorage.setConsentTimestamp(System.currentTimeMillis());
        consentStorage.setGdprApplies(gdprApplies);

        notifyCallbacks(true);
        // The server post follows after the short 5 s delay.
        scheduleConsentSend(false);
        // MoPub, Unity and the sendConsentToMiterix path each return early when the stored GDPR
        // flag is false.
        handleSendConsentToMoPub();
        sendConsentToUnity();
        sendConsentToMiterix();
    }

    /**
     * Nothing is persisted on reject, so a later showTerms shows the dialog again.
     */
    public void onTermsReject() {
        EbLogger.info(LogCategory.TERMS, "Terms is rejected.");
        notifyCallbacks(false);
    }

    private void sendConsentToUnity() {
        if (context == null){
            return;
        }
        // Unity and Miterix receive consent only when the stored GDPR flag is true. When GDPR
        // does not apply, nothing is sent to them.
        if(!consentStorage.isGdprApplies()){
            EbLogger.debug(LogCategory.TERMS, "GDPRApplies false. Ignore sending to Unity");
            return;
        }
        MetaData meta = new MetaData(context);
        meta.set("gdpr.consent", true);
        meta.commit();
        EbLogger.info(LogCategory.TERMS, "Sending consent to Unity");
    }

    private void sendConsentToMiterix() {
        if (context == null){
            return;
        }
        if(!consentStorage.isGdprApplies()){
            EbLogger.debug(LogCategory.TERMS, "GDPRApplies false. Ignore sending to Miterix");
            return;
        }
        InneractiveAdManager.setGdprConsent(true);
        EbLogger.info(LogCategory.TERMS, "Sending consent to Miterix");
    }

    /**
     * Receives the IAB consent string from the server response in onRequestSuccess and forwards it
     * through the CMP sender, but only when the stored GDPR flag is true.
     */
    public void sendConsentToSmaato(String iabConsent) {
        if(!consentStorage.isGdprApplies()){
            EbLogger.debug(LogCategory.TERMS, "GDPRApplies false. Ignore sending to Smaato");
            return;
        }
        if (cmpSender == null) {
            return;
        }

        cmpSender.sendConsentString(iabConsent);
    }

    /**
     * Requires both stored terms consent and the stored GDPR flag before granting consent to
     * MoPub.
     */
    public void handleSendConsentToMoPub() {
        if(!isTermsConsent()){
            return;
        }
        if(!consentStorage.isGdprApplies()){
            EbLogger.debug(LogCategory.TERMS, "GDPRApplies false. Ignore sending to MoPub");
            return;
        }
        sendConsentToMoPub();
        // Trace with mopubRetryCount at 0: grant, retry after 3 s (count 1); grant, retry after 15
        // s (count 2); grant, then getRetryDelay returns -1 and no more retries are scheduled.
        // Because the count is static, later calls grant once without scheduling.
        scheduleMoPubConsentRetry();
    }

    private void sendConsentToMoPub() {
        // A null manager is logged and ignored.
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (personalInformationManager == null) {
            EbLogger.error(LogCategory.TERMS, "PersonalInformationManager is null. Cannot send consent to MoPub");
            return;
        }
        EbLogger.debug(LogCategory.TERMS, "Current MoPub consent state " + personalInformationManager.getPersonalInfoConsentStatus());
        EbLogger.info(LogCategory.TERMS, "Sending consent to MoPub");
        personalInformationManager.grantConsent();
    }

    public void sendRevokeConsentToMoPub() {
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (personalInformationManager == null) {
            EbLogger.error(LogCategory.TERMS, "PersonalInformationManager is null. Cannot send revoke consent to MoPub");
            return;
        }
        EbLogger.debug(LogCategory.TERMS, "Current MoPub consent state " + personalInformationManager.getPersonalInfoConsentStatus());
        EbLogger.info(LogCategory.TERMS, "Sending revoke consent to MoPub");
    }

    /**
     * Static and only incremented, so the backoff progress is shared by the whole class.
     */
    private static int mopubRetryCount = 0;

    private void scheduleMoPubConsentRetry(){
        // -1 means the delay table is used up.
        if(getRetryDelay() == -1){
            return ;
        }
        EbLogger.debug(LogCategory.TERMS, "Schedule send consent to MoPub in " + TimeUnit.MILLISECONDS.toSeconds(getRetryDelay()) + "s.");
        handler.sendEmptyMessageDelayed(MSG_REPEAT_MOPUB, getRetryDelay());
        mopubRetryCount++;
    }

    /**
     * Stores the 1 or 0 produced by requestAndSendConsent.
     */
    public void sendConsentToAdMob(int consentStatus) {
        consentStorage.setAdMobConsent(consentStatus);
    }

    /**
     * error selects the 20 s delay; otherwise 5 s is used.
     */
    private void scheduleConsentSend(boolean error) {
        EbLogger.debug(LogCategory.TERMS, "Terms consent send scheduled in "
                + TimeUnit.MILLISECONDS.toSeconds(error ? LONG_RETRY_DELAY_MS : SHORT_RETRY_DELAY_MS) + "sec");
        handler.sendEmptyMessageDelayed(MSG_SEND_CONSENT, error ? LONG_RETRY_DELAY_MS : SHORT_RETRY_DELAY_MS);
    }

    @Override
    public void onRequestSuccess(ConsentRequest consentRequest, JSONObject response) {
        // Stays false unless the server reports success and storage is available; the finally
        // block then schedules a 20 s retry.
        boolean success = false;
        try {

            if (response.has(KEY_STATUS) && response.getString(KEY_STATUS).equals(STATUS_SUCCESS)) {

                if (consentStorage != null) {
                    EbLogger.debug(LogCategory.TERMS, "Terms consent successfully sent to server");
                    consentStorage.setConsentSent(true);
                    success = true;
                }

                // The IAB string is forwarded even when storage is null.
                if (response.has(KEY_IAB_CONSENT)) {
                    sendConsentToSmaato(response.getString(KEY_IAB_CONSENT));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Covers a missing or non-success status and a JSONException alike.
            if (!success) {
                scheduleConsentSend(true);
            }
        }
    }

    @Override
    public void onRequestFailed(ConsentRequest consentRequest) {
        EbLogger.error(LogCategory.TERMS, "Sending to server failed");
        scheduleConsentSend(true);
    }

    /**
     * Runs on the main thread; returns true for the three known codes and false for any other.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
            case MSG_SEND_CONSENT:
                // If ConsentHttpClient is not yet initialized, the post retries every 20 s until
                // it is.
                if(ConsentHttpClient.getInstance() == null){
                    EbLogger.debug(LogCategory.TERMS, "HttpClient is not initialized. Retry in " + TimeUnit.MILLISECONDS.toSeconds(LONG_RETRY_DELAY_MS) + "s.");
                    scheduleConsentSend(true);
                    handled = true;
                    break;
                }
                // Sends 2 when the stored GDPR flag is true and 1 otherwise, together with the
                // device language code.
                ConsentHttpClient.getInstance().sendConsent(this, consentStorage.isGdprApplies() ? 2 : 1, Locale.getDefault().getLanguage());
                handled = true;
                break;

            case MSG_REPEAT_MOPUB:
                EbLogger.debug(LogCategory.TERMS, "Repeating send consent to MoPub");
                // Re-enters the MoPub path, which also schedules the next retry from the delay
                // table.
                handleSendConsentToMoPub();
                handled = true;
                break;

            case MSG_CHECK_MOPUB:
                EbLogger.debug(LogCategory.TERMS, "Check consent state of MoPub");
                checkMoPubConsentState();
                handled = true;
                break;
        }

        return handled;
    }

    private long getRetryDelay(){
        // Index 0 gives 3000, index 1 gives 15000, and index 2 or above gives -1.
        if(mopubRetryCount >= RETRY_DELAYS_MS.length){
            return -1;
        }
        return RETRY_DELAYS_MS[mopubRetryCount];
    }

    /**
     * Country in the list gives true without a request. Example: locale country "DE" gives true;
     * "US" triggers the server check when a network is available and true otherwise. Only the
     * server can yield false here.
     */
    public Single<Boolean> isGDPRAppliesRx() {
        if (context == null) {
            return Single.just(true);
        }

        String countryCode = Locale.getDefault().getCountry().toUpperCase();
        // The SIM country is used only in the log message.
        String simCountryCode = AdvertisingHelper.getSimCountry(context).toUpperCase();

        if (TextUtils.isEmpty(countryCode) || !GDPR_COUNTRY_SET.contains(countryCode)) {

            if (AdvertisingHelper.isNetworkAvailable(context)) {
                return requestGdprAppliesRx();
            } else {
                return Single.just(true);
            }
        } else {
            EbLogger.info(LogCategory.TERMS, "Country detected " + simCountryCode + ":" + countryCode + " -> GDPRApplies true");
            return Single.just(true);
        }
    }

    /**
     * Listener form of isGDPRAppliesRx that also checks limited ad tracking first, which yields
     * false. A null listener is tolerated on every synchronous branch.
     */
    public void isGDPRApplies(OnGDPRAppliesListener onGDPRAppliesListener) {
        if (context == null) {
            if(onGDPRAppliesListener != null) {
                onGDPRAppliesListener.onGDPRApplies(true);
            }
            return;
        }

        String countryCode = Locale.getDefault().getCountry().toUpperCase();
        String simCountryCode = AdvertisingHelper.getSimCountry(context).toUpperCase();

        if(AdvertisingHelper.isLimitAdTrackingEnabled(context)){
            // Limited ad tracking enabled
            EbLogger.info(LogCategory.TERMS, "Limited Ad Tracking Enabled -> GDPRApplies " + false);
            if(onGDPRAppliesListener != null) {
                onGDPRAppliesListener.onGDPRApplies(false);
            }
        } else if (TextUtils.isEmpty(countryCode) || !GDPR_COUNTRY_SET.contains(countryCode)) {

            if (AdvertisingHelper.isNetworkAvailable(context)) {
                checkGdprApplies(onGDPRAppliesListener);
            } else {
                if(onGDPRAppliesListener != null) {
                    onGDPRAppliesListener.onGDPRApplies(true);
                }
            }
        } else {
            EbLogger.info(LogCategory.TERMS, "Country detected " + simCountryCode + ":" + countryCode + " -> GDPRApplies true");
            if(onGDPRAppliesListener != null) {
                onGDPRAppliesListener.onGDPRApplies(true);
            }
        }
    }

    /**
     * Chooses the endpoint by the application package name; unknown packages and a null context
     * get the default endpoint.
     */
    private String getGdprUrl() {
        if (context == null) {
            return "https://api-sudoku-android.consent-api.example/api.php/gdpr";
        }
        switch (context.getPackageName()) {
            case "com.agminstruments.drumpadmachine":
                return "https://api-dpm-android.consent-api.example/api.php/gdpr";

            case "com.welvanix.pixelcoloring":
                return "https://api-colorbox-android.consent-api.example/api.php/gdpr";

            case "com.lorrafen.pixel.art.build":
                return "https://api-pixelartbuild-android.consent-api.example/api.php/gdpr";

            case "com.lorrafen.sudoku.android":
                return "https://api-sudoku-android.consent-api.example/api.php/gdpr";

            case "com.lorrafen.poly.art":
                return "https://api-polyart-android.consent-api.example/api.php/gdpr";

            default:
                return "https://api-sudoku-android.consent-api.example/api.php/gdpr";
        }
    }

    /**
     * Blocking network call, run through fromCallable. It returns false only for HTTP 200 with a
     * "gdpr-applies" header other than 1; a missing or non-numeric header defaults to 1 and gives
     * true, and any other status or any exception also gives true.
     */
    private boolean requestGdprApplies() {
        try {
            URL url = new URL(getGdprUrl());
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestProperty("User-Agent", "Android");
            urlConnection.setRequestProperty("Connection", "close");
            // Connect and read timeouts of 3 s each bound the wait.
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);
            urlConnection.connect();
            EbLogger.error(LogCategory.TERMS, "API response: " + urlConnection.getResponseCode());
            if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                return urlConnection.getHeaderFieldInt("gdpr-applies", 1) == 1;
            }


        } catch (IOException ex) {
            EbLogger.error(LogCategory.TERMS, "Error on checking GDPR applies.\n" + ex.getLocalizedMessage());
            return true;
        } catch (Throwable ignored) {

        }
        return true;
    }

    @SuppressLint("CheckResult")
    private void checkGdprApplies(OnGDPRAppliesListener onGDPRAppliesListener) {
        // A null listener is filtered out of the success path, so results are delivered only to a
        // present listener.
        requestGdprAppliesRx()
                .filter(b -> isListenerPresent(onGDPRAppliesListener, b))
                .subscribe(b -> notifyGdprApplies(onGDPRAppliesListener, b),
                        throwable -> notifyGdprError(onGDPRAppliesListener, throwable));
    }

    private static boolean isListenerPresent(OnGDPRAppliesListener onGDPRAppliesListener, Boolean aBoolean) throws Exception {
        return onGDPRAppliesListener != null;
    }

    private static void notifyGdprApplies(OnGDPRAppliesListener onGDPRAppliesListener, Boolean aBoolean) throws Exception {
        onGDPRAppliesListener.onGDPRApplies(aBoolean);
    }

    private static void notifyGdprError(OnGDPRAppliesListener onGDPRAppliesListener, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // On an error, the listener is told that GDPR applies.
        onGDPRAppliesListener.onGDPRApplies(true);
    }

    private Single<Boolean> requestGdprAppliesRx() {
        // The start time is taken when the Single is built, so the logged duration includes any
        // delay before subscription.
        long startTime = SystemClock.elapsedRealtime();
        return Single.just(getGdprUrl())
                .flatMap(this::fetchGdprFromUrl)
                .flatMap(b -> logGdprRequestTime(startTime, b))
                .compose(RxSchedulers.applySchedulers());
    }

    private SingleSource fetchGdprFromUrl(String url) throws Exception {
        // fromCallable defers the blocking request until subscription.
        return Single.fromCallable(() -> requestGdprApplies());
    }

    private static SingleSource logGdprRequestTime(long startTime, Boolean b) throws Exception {
        EbLogger.debug(LogCategory.TERMS, "Request GDPR Applies time: " + (SystemClock.elapsedRealtime() - startTime));
        return Single.just(b);
    }

    /**
     * ISO country codes compared against the uppercased locale country.
     */
    private static final String[] GDPR_COUNTRIES = new String[]{
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
            "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "GB", "IS", "LI", "NO", "CH"};

    /**
     * Set form of the list, for direct lookups in the GDPR checks.
     */
    private static final HashSet<String> GDPR_COUNTRY_SET = new HashSet<>(Arrays.asList(GDPR_COUNTRIES));
}
