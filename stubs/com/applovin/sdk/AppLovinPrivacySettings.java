// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinPrivacySettings, which no registry
// serves: the user's consent and "do not sell" choice that the app hands the SDK, unset until then.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static volatile Boolean hasUserConsent;
    private static volatile Boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return Boolean.TRUE.equals(hasUserConsent);
    }

    public static boolean isUserConsentSet(Context context) {
        return hasUserConsent != null;
    }

    public static void setDoNotSell(boolean doNotSellChoice, Context context) {
        doNotSell = doNotSellChoice;
    }

    public static boolean isDoNotSell(Context context) {
        return Boolean.TRUE.equals(doNotSell);
    }

    public static boolean isDoNotSellSet(Context context) {
        return doNotSell != null;
    }

    static String describe() {
        return "user consent " + (hasUserConsent == null ? "not set" : hasUserConsent)
                + ", do not sell " + (doNotSell == null ? "not set" : doNotSell);
    }
}
