package signals;

/**
 * Callback that receives either the collected signals as text or a failure reason.
 */
public interface SignalsListener {

    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String reason);
}
