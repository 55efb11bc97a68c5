/*
 * Serves as three callback types at once. It has a string-joining helper and a switch that fills
 * the static fields of AnalyticsPartnerItem when it is turned on. It also turns a Bundle into a
 * Cue and type-checks a listener object. Nothing in the class holds state of its own.
 */
package androidx.versionedparcelable;

import android.os.Bundle;

import com.facebook.c_2;
import com.facebook.internal.e_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.text.Cue;

import app.analytics4.SampledEventLogger;
import app.crashshield.ObjectTracker;
import events.Callbacks;
import measurement.AnalyticsPartnerItem;
import app.settings.AnalyticsListener;

public final class MeasurementInitializer implements Callbacks.AdPartnerItem, e_2.a_2, Bundleable.Creator {
    /**
     * This is plain concatenation, so a null argument shows up as the text null instead of
     * throwing.
     */
    public static String concatenate(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    @Override
    public void b(boolean enabled) {
        // A false argument does nothing, and fields set by an earlier call stay as they are.
        if (enabled) {
            AnalyticsPartnerItem analyticsPartnerItem = AnalyticsPartnerItem.INSTANCE;
            // Returns early when ObjectTracker reports the class, so no static field is written.
            if (ObjectTracker.isTracked(AnalyticsPartnerItem.class)) {
                return;
            }
            // Any failure goes to ObjectTracker.reportCrash instead of the caller. Fields written
            // before the failure keep their values; for example, enabled stays true if the
            // SampledEventLogger constructor throws.
            try {
                AnalyticsPartnerItem.enabled = true;
                String appId = c_2.a();
                AnalyticsPartnerItem.eventLogger = new SampledEventLogger(appId);
                AnalyticsPartnerItem.triggerUrl = "https://www." + c_2.o_2 + "/privacy_sandbox/mobile/register/trigger";
            } catch (Throwable th) {
                ObjectTracker.reportCrash(AnalyticsPartnerItem.class, th);
            }
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        return Cue.fromBundle(bundle);
    }

    /**
     * The cast throws ClassCastException for any other type, and getClass throws
     * NullPointerException for null. Otherwise the call has no effect.
     */
    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }
}
