/*
 * Wraps construction of an UpdateSignalsRequest.Builder for the given update Uri and returns the
 * new builder for the caller to finish.
 */
package signals2;

import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;

public final class SignalsRequestFactory {
    public static UpdateSignalsRequest.Builder createBuilder(Uri updateUri) {
        return new UpdateSignalsRequest.Builder(updateUri);
    }
}
