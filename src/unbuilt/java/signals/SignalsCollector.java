/*
 * Contract for collecting signals, either in general or as bidding signals for a given partner id;
 * each call takes a context, a config, a listener and a SignalsData.
 */
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

import signalconfig.SignalConfig;

public interface SignalsCollector {

    void collectSignals(Context context, SignalConfig params, a_2 listener, SignalsData data);

    void collectBiddingSignals(Context context, String partnerId, SignalConfig params, a_2 listener, SignalsData data);
}
