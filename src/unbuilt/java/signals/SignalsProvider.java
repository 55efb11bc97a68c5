/*
 * Abstract base for signal collectors that provides a Runnable delivering a finished SignalsData
 * to a SignalsListener. Delivery reports exactly one outcome: signals as JSON text, or else the
 * error, or else an empty success.
 */
package signals;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class SignalsProvider implements SignalsCollector {

    public final class SignalsDelivery implements Runnable {

        // Fields
        public final SignalsListener listener;
        public final SignalsData signals;

        // Constructor
        public SignalsDelivery(SignalsListener listener, SignalsData signals) {
            this.listener = listener;
            this.signals = signals;
        }

        // Implementation
        @Override
        public final void run() {
            SignalsData data = this.signals;
            HashMap signals = data.signals;

            // Signals take precedence, so a set error is ignored whenever at least one signal
            // exists.
            if (signals.size() > 0) {
                listener.onSignalsCollected(new JSONObject(signals).toString());
                return;
            }

            String error = data.error;
            
            // With no signals and no error, the result still counts as success and sends an empty
            // string, not "{}".
            if (error == null) {
                listener.onSignalsCollected("");
                return;
            }

            listener.onSignalsCollectionFailed(error);
        }
    }
}
