/*
 * Bridges a Unity game to the consent SDK. Unity calls the static entry points, which look up the
 * current Unity activity and then either drive ConsentManager or forward page events to a
 * UnityConsentUi. Results go back as UnityMessage objects sent to the object named in
 * unityObjectName. ConsentInit should run first, because it sets that name and creates the custom
 * UI that acquireConsent and onConsentPageEvent rely on. Consent results always reach Unity as an
 * EConsent message carrying a boolean consent field.
 */
package com.lorrafen.consent.unity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.unity.UnityCallable;
import com.lorrafen.unity.UnityMessage;
import com.lorrafen.unity.UnityParams;
import com.lorrafen.unity.UnityReflection;

import lib.sdk.consent.ConsentManager;
import lib.sdk.consent.browser.BrowserDialog;
import lib.sdk.consent.custom.UnityConsentUi;
import lib.sdk.utils.ActivityTracker;

import java.util.logging.Level;

@UnityCallable
public final class ConsentPlugin {

    /**
     * Target Unity object for the messages sent here; ConsentInit may replace it, so anything sent
     * before init goes to this default name.
     */
    public static String unityObjectName = "UnityConsentPlugin";

    /**
     * Stays null until ConsentInit receives custom_consent_ui true; it is then registered with
     * ConsentManager and reused by acquireConsent and onConsentPageEvent.
     */
    public static UnityConsentUi consentUi;

    private ConsentPlugin() {
        //do nothing
    }

    @UnityCallable
    public static void ConsentInit(String params) {
        // Every key below is optional, and a key absent from params leaves the matching state
        // unchanged.
        UnityParams unityParams = UnityParams.parse(params, "couldn't parse init params");

        if (unityParams.has("unityObject")) {
            unityObjectName = unityParams.getString("unityObject");
        }

        if (unityParams.has("logs")) {
            final boolean enableLogs = unityParams.getBoolean("logs");
            if (enableLogs) {
                Level level = Level.ALL;
            } else {
                Level level = Level.OFF;
            }
        }

        if (unityParams.has("custom_consent_ui")) {
            final boolean enabled = unityParams.getBoolean("custom_consent_ui");
            if (enabled) {
                // Built with the current unityObjectName, so a unityObject key in the same params
                // already applies here because it is read first.
                consentUi = new UnityConsentUi(unityObjectName);
                ConsentManager.getInstance().setCustomConsentUi(consentUi);
            }
        }
    }

    @UnityCallable
    public static void acquireConsent() {
        // Returns without doing anything when Unity has no current activity.
        FragmentActivity activity = (FragmentActivity) UnityReflection.getUnityActivity();
        if (activity == null) {
            return;
        }

        // sendConsentResult is passed into the chain, so the outcome reaches Unity as an EConsent
        // message rather than as a return value.
        ConsentManager.getInstance()
                .acquireConsent(activity, consentUi, false)
                .F(ConsentPlugin::sendConsentResult)
                .s0();
    }

    @UnityCallable
    public static String GetModuleVersion() {
        return "3.10.0";
    }

    public static void openClickUrl(String link) {
        // Called from onConsentPageEvent rather than from Unity; the FragmentManager is taken up
        // front from this same activity.
        FragmentActivity activity = (FragmentActivity) UnityReflection.getUnityActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();

        // show the link once the activity reports it is resumed
        ActivityTracker.observeResumed(activity)
                .q(r -> r)
                .e(resumed -> BrowserDialog.show(fm, link))
                .l();
    }

    public static void sendConsentResult(boolean consent) {
        UnityMessage message = new UnityMessage("EConsent");
        // Boxed so the message carries a Boolean object; for example, consent false sends
        // consent=false.
        message.put("consent", Boolean.valueOf(consent));
        message.send(unityObjectName);
    }

    @UnityCallable
    public static boolean hasConsent() {
        // Passes sendConsentResult into the chain, as subscribeOnConsentChanges does, besides
        // returning the value read.
        return (Boolean) ConsentManager.consentObservable()
                .F(ConsentPlugin::sendConsentResult)
                .d();
    }

    @UnityCallable
    public static void onConsentPageEvent(String params) {
        UnityParams unityParams = UnityParams.parse(params, "couldn't parse onConsentPageEvent params");

        // Defaults for missing keys: an empty page id and action 0, which match neither special
        // case below.
        String pageId = "";
        int action = 0;

        if (unityParams.has("consent_page_id")) {
            pageId = unityParams.getString("consent_page_id");
        }

        if (unityParams.has("consent_action")) {
            action = unityParams.getInt("consent_action");
        }

        Bundle data = new Bundle();

        // Only when action is 300 and a click URL is given is the link both recorded in data under
        // the key link and opened.
        if (action == 300 && unityParams.has("consent_click_url")) {
            final String link = unityParams.getString("consent_click_url");
            data.putString("link", link);

            //open link
            openClickUrl(link);
        }

        if (pageId.equals("CONSENT_PAGE_ADS_PREFERENCES") && unityParams.has("consent_opt_out")) {
            // Stored as a digit string: consent_opt_out true gives "1", false gives "0".
            data.putString("opt_out", String.valueOf(unityParams.getBoolean("consent_opt_out") ? 1 : 0));
        }

        final ConsentPage page = ConsentPage.builder(pageId).build();
        // Forwards to the UI created in ConsentInit, so that call must have enabled
        // custom_consent_ui beforehand.
        consentUi.onPageEvent(page, action, data);
    }

    @UnityCallable
    public static void sendEventWithConsentParams(String event) {
        ConsentManager.getInstance().sendEventWithConsentParams(event);
    }

    @UnityCallable
    public static void showPrivacyPolicy() {
        final FragmentActivity activity = (FragmentActivity) UnityReflection.getUnityActivity();
        if (activity == null) {
            return;
        }
        // The callback sends an EContactSupport message to Unity; the activity is only checked,
        // not passed on.
        ConsentManager.getInstance().showPrivacyPolicy(() -> new UnityMessage("EContactSupport").send(unityObjectName));
    }

    @UnityCallable
    public static void showTerms() {
        final FragmentActivity activity = (FragmentActivity) UnityReflection.getUnityActivity();
        if (activity == null) {
            return;
        }
        ConsentManager.getInstance().showTerms();
    }

    @UnityCallable
    public static void subscribeOnConsentChanges() {
        // Attaches sendConsentResult to the consent observable without returning anything to
        // Unity.
        ConsentManager.consentObservable()
                .F(ConsentPlugin::sendConsentResult)
                .s0();
    }

}
