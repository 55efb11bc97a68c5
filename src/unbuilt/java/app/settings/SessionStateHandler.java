/*
 * When b is called with true, it reads settings through m.k and copies their m field into
 * SettingsRuleFilter.rules. It enables the filter whenever the rules are then non-null. Failures
 * are reported to ObjectTracker at two levels, first for the instance and then for the class. Its
 * invoke only casts the listener.
 */
package app.settings;

import app.crashshield.ObjectTracker;

import app.filter.SettingsRuleFilter;

import com.facebook.c_2;
import com.facebook.internal.e_2;
import com.facebook.internal.i;
import com.facebook.internal.m;

import util.ListenerRegistry;

public final class SessionStateHandler implements ListenerRegistry.Event, e_2.a_2 {
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    @Override
    public void b(boolean featureEnabled) {
        if (featureEnabled) {
            SettingsRuleFilter instance = SettingsRuleFilter.INSTANCE;
            if (!ObjectTracker.isTracked(SettingsRuleFilter.class)) {
                try {
                    SettingsRuleFilter filter = SettingsRuleFilter.INSTANCE;
                    filter.getClass();
                    // This check is made on the instance, while the outer one is made on the
                    // class.
                    if (!ObjectTracker.isTracked(filter)) {
                        try {
                            i settings = m.k(c_2.b(), false);
                            if (settings != null) {
                                // The rules are overwritten whenever the settings exist, even when
                                // the field holds null.
                                SettingsRuleFilter.rules = settings.m;
                            }
                        } catch (Throwable e) {
                            // After a loading failure, execution still falls through to the check
                            // below, using whatever rules were already stored.
                            ObjectTracker.reportCrash(filter, e);
                        }
                    }
                    // This never sets enabled to false, so null rules leave any earlier value in
                    // place.
                    if (SettingsRuleFilter.rules != null) {
                        SettingsRuleFilter.enabled = true;
                    }
                } catch (Throwable e) {
                    ObjectTracker.reportCrash(SettingsRuleFilter.class, e);
                }
            }
        }
    }
}
