/*
 * Mutable holder for collected signals and an error text, starting with an empty map and no error.
 */
package signals;

import java.util.HashMap;

public final class SignalsData {

    // Fields
    public final HashMap signals;
    public String error;

    // Constructor
    public SignalsData() {
        this.signals = new HashMap<>();
        this.error = null;
    }
}
