/*
 * Runnable that fails a NetworkRequest on timeout by completing it with a NetworkError that wraps
 * a TimeoutException.
 */
package app.network;

import java.util.concurrent.TimeoutException;

public final class NetworkTimeoutTask implements Runnable {
    public final NetworkRequest request;

    public NetworkTimeoutTask(NetworkRequest request) {
        this.request = request;
    }

    /**
     * Builds a new error on each run, so every timeout carries its own exception and stack trace.
     */
    @Override
    public final void run() {
        NetworkError error = new NetworkError(new TimeoutException("NetworkRequest timeout reached"));
        request.complete(true, null, error);
    }
}
