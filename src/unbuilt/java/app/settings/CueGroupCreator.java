/*
 * Acts as a registry event, as an e_2.a_2 callback that turns FeatureSwitch on when given true,
 * and as a Bundleable.Creator that rebuilds a CueGroup from a Bundle through CueGroup.a.
 */
package app.settings;

import android.os.Bundle;

import com.facebook.internal.e_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.text.CueGroup;

import features.FeatureSwitch;
import util.ListenerRegistry;

public final class CueGroupCreator implements ListenerRegistry.Event, e_2.a_2, Bundleable.Creator {
	@Override
	public final void b(boolean flag) {
        // A false argument never turns the switch off; it only skips the call.
        if (flag) {
            FeatureSwitch.enable();
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
		return CueGroup.a(bundle);
	}
}
