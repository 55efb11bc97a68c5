/*
 * Pairs a listener with a SignalsData instance, and both references are fixed at construction.
 */
package signals;

import com.unity3d.scar.adapter.common.a_2;

public final class SignalsRequest<T> {

    // Fields
    public final a_2 listener;
    public final SignalsData signals;

    // Constructor
    public SignalsRequest(a_2 listener, SignalsData signals) {
        this.listener = listener;
        this.signals = signals;
    }
}
