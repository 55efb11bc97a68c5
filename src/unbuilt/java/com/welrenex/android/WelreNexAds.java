package com.welrenex.android;

import com.welrenex.postitial.AdEngine;

import welrenex.GdprSettings;

/**
 * Static entry point only; the private constructor blocks instances.
 */
public class WelreNexAds {
    private WelreNexAds() {
        // static only
    }

    /**
     * Adds User Data
     */
    public static void addUserData(String key, String value) {
        AdEngine.addUserData(key, value);
    }

    /*
     * Sets the GDPR data
     * @param consent where the user has gave the GDPR consent
     */
    public static void setGDPRApplies(GDPR applies, GDPRConsent consent) {
        // Each enum is reduced to a boolean: consent counts only for CONSENTED, and GDPR applies
        // only for APPLIES.
        GdprSettings.update(consent == GDPRConsent.CONSENTED, applies == GDPR.APPLIES);
    }
}
