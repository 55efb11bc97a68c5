/*
 * Forwards a caller's GDPR-applies flag to the consent object taken from a PersonalInfoManager,
 * then logs the value passed.
 */
package com.mopub.common.privacy;

import lib.sdk.ads.log.AdsLog;
import i.q.a.g.c;

public final class MoPubConsentRouter {

    public static void setGdprApplies(PersonalInfoManager pim, boolean gdprApplies) {
        final c consent = pim.v();
        consent.C(gdprApplies);
        consent.K();

        AdsLog.INSTANCE.info("Writing setGdprApplies to MoPub: applies=" + gdprApplies);
    }

}
